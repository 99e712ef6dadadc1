/*
 * Response envelope for poll questions: status and msg strings plus a PollQueData under data.
 * PollQueData holds an array of PollQuestion under que and a PropertiesTxt block under prop. Every
 * scalar value, including dates and flags, stays a string, so any parsing happens in the caller.
 * The nested types are non-static inner classes, so each instance keeps a reference to an
 * enclosing instance.
 */
package com.cynolix.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PollQuestionVO {

    @SerializedName("status")
    public String status;

    /**
     * Null when the response has no data key, so check it before reaching for the questions or
     * properties.
     */
    @SerializedName("data")
    public PollQueData pollQueData;

    @SerializedName("msg")
    public String msg;

    public class PollQueData implements Serializable {

        /**
         * One poll question with its choices, title, type, event, creation and start/end dates,
         * active flag and attendee ids, all as strings except choices.
         */
        public class PollQuestion implements Serializable{
            @SerializedName("id")
            public String id;

            @Expose
            @SerializedName("choices")
            public List<String> choices = new ArrayList<>();

            @SerializedName("que_title")
            public String queTitle;

            @SerializedName("que_type")
            public String queType;

            @SerializedName("event_id")
            public String eventId;

            /**
             * Dates are kept as raw strings; no format is fixed here, so comparing them needs
             * parsing first.
             */
            @SerializedName("created_date")
            public String createdDate;

            @SerializedName("start_date")
            public String startDate;

            @SerializedName("end_date")
            public String endDate;

            @SerializedName("active")
            public String active;

            /**
             * A single string under attendee_ids, not a list; any splitting into ids is up to the
             * reader.
             */
            @SerializedName("attendee_ids")
            public String attendeeIds;

            public String getActive() {
                return active;
            }

            public String getAttendeeIds() {
                return attendeeIds;
            }

            public List<String> getChoices() {
                return choices;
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

            public String getQueType() {
                return queType;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setAttendeeIds(String attendeeIds) {
                this.attendeeIds = attendeeIds;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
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

            public void setQueType(String queType) {
                this.queType = queType;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }

        /**
         * An array with no default, unlike choices, so it is null when que is absent, and
         * getPollQuestion passes that null straight on.
         */
        @SerializedName("que")
        public PollQuestion[] pollQuestion;

        /**
         * Text shown around the poll: an intro message, an end message and a skip_intro value, all
         * kept as strings.
         */
        public class PropertiesTxt implements Serializable{

            @SerializedName("intro_msg")
            public String introMsg;

            @SerializedName("end_msg")
            public String endMsg;

            @SerializedName("skip_intro")
            public String skipIntro;

            public String getEndMsg() {
                return endMsg;
            }

            public String getIntroMsg() {
                return introMsg;
            }

            public String getSkipIntro() {
                return skipIntro;
            }

            public void setEndMsg(String endMsg) {
                this.endMsg = endMsg;
            }

            public void setIntroMsg(String introMsg) {
                this.introMsg = introMsg;
            }

            public void setSkipIntro(String skipIntro) {
                this.skipIntro = skipIntro;
            }
        }

        /**
         * Null when the response has no prop key.
         */
        @SerializedName("prop")
        public PropertiesTxt properties;

        public PollQuestion[] getPollQuestion() {
            return pollQuestion;
        }

        public PropertiesTxt getProperties() {
            return properties;
        }

        public void setPollQuestion(PollQuestion[] pollQuestion) {
            this.pollQuestion = pollQuestion;
        }

        public void setProperties(PropertiesTxt properties) {
            this.properties = properties;
        }
    }

    public String getMsg() {
        return msg;
    }

    public PollQueData getPollQueData() {
        return pollQueData;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPollQueData(PollQueData pollQueData) {
        this.pollQueData = pollQueData;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
