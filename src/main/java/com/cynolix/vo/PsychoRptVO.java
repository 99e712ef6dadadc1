/*
 * Report response: msg and status strings, an array of PsyRptDataVO points under data, and the
 * report, detail, report_url and info strings.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class PsychoRptVO {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public String status;

    /**
     * C-style array, the same as PsyRptDataVO[]; null when data is absent, which getData passes on
     * unchanged.
     */
    @SerializedName("data")
    public PsyRptDataVO data[];

    @SerializedName("report")
    public String report;

    @SerializedName("detail")
    public String detail;

    /**
     * Kept as an unchecked string; nothing here validates it as a URL.
     */
    @SerializedName("report_url")
    public String reportUrl;

    @SerializedName("info")
    public String info;

    public String getDetail() {
        return detail;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getReport() {
        return report;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getStatus() {
        return status;
    }

    public PsyRptDataVO[] getData() {
        return data;
    }

    public void setData(PsyRptDataVO[] data) {
        this.data = data;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
