/*
 * Response envelope for a list of polls: status and msg strings plus an array of PollsData under
 * data. Each PollsData describes one poll, with ids, title, dates, creator and updater, and the
 * user's status, paid flag and poll status. Every value is a string, so dates, flags and ids must
 * be parsed or compared as text by the caller.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PollsListVO {

    @SerializedName("status")
    public String status;

    /**
     * C-style array syntax, the same type as PollsData[]. Null when the data key is missing, so
     * loops over getData need a null check.
     */
    @SerializedName("data")
    public PollsData data[];

    @SerializedName("msg")
    public String msg;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing PollsListVO.
     */
    public class PollsData implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("que_title")
        public String queTitle;

        @SerializedName("created_date")
        public String createdDate;

        /**
         * Creator and updater are kept as raw string values, with no lookup done here.
         */
        @SerializedName("created_by")
        public String createdBy;

        @SerializedName("start_date")
        public String startDate;

        @SerializedName("end_date")
        public String endDate;

        @SerializedName("active")
        public String active;

        @SerializedName("event_id")
        public String eventId;

        /**
         * A single value under attendee_id, unlike the attendee_ids key used in PollQuestionVO.
         */
        @SerializedName("attendee_id")
        public String attendeeId;

        /**
         * Like the other dates here, an unparsed string, so ordering by it needs parsing first.
         */
        @SerializedName("updated_date")
        public String updatedDate;

        @SerializedName("updated_by")
        public String updatedBy;

        /**
         * These three status values arrive as server strings; their allowed values are not fixed
         * here, so compare them exactly as the server sends them.
         */
        @SerializedName("usr_status")
        public String usrStatus;

        /**
         * A string, not a boolean, so checks must compare text rather than test truth.
         */
        @SerializedName("is_paid")
        public String isPaid;

        @SerializedName("poll_status")
        public String pollStatus;

        public String getActive() {
            return active;
        }

        public String getAttendeeId() {
            return attendeeId;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEventId() {
            return eventId;
        }

        public String getId() {
            return id;
        }

        public String getQueTitle() {
            return queTitle;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        public String getUsrStatus() {
            return usrStatus;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setAttendeeId(String attendeeId) {
            this.attendeeId = attendeeId;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQueTitle(String queTitle) {
            this.queTitle = queTitle;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public void setUsrStatus(String usrStatus) {
            this.usrStatus = usrStatus;
        }

        public String getIsPaid() {
            return isPaid;
        }

        public String getPollStatus() {
            return pollStatus;
        }

        public void setIsPaid(String isPaid) {
            this.isPaid = isPaid;
        }

        public void setPollStatus(String pollStatus) {
            this.pollStatus = pollStatus;
        }
    }


    public PollsData[] getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setData(PollsData[] data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
