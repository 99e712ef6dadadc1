/*
 * Response envelope for a poll's results: status and msg strings plus a PollSummaryDataVO under
 * data. That block names the poll by poll_id and que_title and lists the per-answer tallies as an
 * array of Detail pairs.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PollSummaryVO implements Serializable{

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public PollSummaryDataVO data;

    @SerializedName("msg")
    public String msg;

    public class PollSummaryDataVO implements Serializable{

        /**
         * One tally: key names the answer and count holds its votes as a string.
         */
        public class Detail implements Serializable{

            @SerializedName("key")
            public String key;

            /**
             * A string, so sums need parsing first: "3" and "5" joined as strings give "35", not
             * 8.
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

        @SerializedName("que_title")
        public String queTitle;

        @SerializedName("poll_id")
        public String pollId;

        /**
         * Null when the detail key is missing; an empty JSON array gives a zero-length array
         * instead.
         */
        @SerializedName("detail")
        public Detail[] detail;

        public Detail[] getDetail() {
            return detail;
        }

        public String getPollId() {
            return pollId;
        }

        public String getQueTitle() {
            return queTitle;
        }

        public void setDetail(Detail[] detail) {
            this.detail = detail;
        }

        public void setPollId(String pollId) {
            this.pollId = pollId;
        }

        public void setQueTitle(String queTitle) {
            this.queTitle = queTitle;
        }
    }

    public PollSummaryDataVO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setData(PollSummaryDataVO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
