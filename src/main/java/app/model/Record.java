/*
 * Plain holder of eight public string fields. Key, label, type, detail, code and status have
 * getters and setters, while note and memo have setters only. Nothing is checked or converted, so
 * each getter returns exactly what its setter last stored, or null if it was never set.
 */
package app.model;

/**
 * The skill choice the login screens share through BuildEmployApplication.getApiStore.
 */
public class Record {
    public String key;
    public String label;
    public String type;
    public String detail;
    /**
     * note and memo have no getters; read them through the fields.
     */
    public String note;
    public String memo;
    public String code;
    public String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
