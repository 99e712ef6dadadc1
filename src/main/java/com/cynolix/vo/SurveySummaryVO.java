/*
 * Holds a survey result summary: a status and message plus an array of per-question entries, each
 * with a question id, a title and an array of key and count pairs. Gson fills all three levels
 * from the status/msg/data, que_id/que_title/detail and key/count keys.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveySummaryVO implements Serializable
{
    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public SurveySummaryDataVO[] data;

    public SurveySummaryDataVO[] getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setData(SurveySummaryDataVO[] data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * SurveySummaryDataVO and Detail are inner, not static, classes, so each instance keeps a
     * reference to its enclosing object; Java serialization of a Detail therefore also writes its
     * SurveySummaryDataVO and that one's SurveySummaryVO.
     */
    public class SurveySummaryDataVO implements Serializable
    {
        @SerializedName("que_id")
        public String queId;

        @SerializedName("que_title")
        public String queTitle;

        @SerializedName("detail")
        public Detail[] detail;

        public Detail[] getDetail() {
            return detail;
        }

        public String getQueId() {
            return queId;
        }

        public String getQueTitle() {
            return queTitle;
        }

        public void setDetail(Detail[] detail) {
            this.detail = detail;
        }

        public void setQueId(String queId) {
            this.queId = queId;
        }

        public void setQueTitle(String queTitle) {
            this.queTitle = queTitle;
        }

        public class Detail implements Serializable
        {
            @SerializedName("key")
            public String key;

            /**
             * count is text, so totals need parsing: "3" and "12" add to 15 only after
             * Integer.parseInt, and as strings "12" sorts before "3".
             */
            @SerializedName("count")
            public String count;

            public String getCount() {
                return count;
            }

            public String getKey() {
                return key;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
