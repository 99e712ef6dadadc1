/*
 * Process-wide singleton holding an in-memory list of records, each pairing a string with an int.
 * addRecord appends to the list, getRecords returns the same live list, and clearRecords empties
 * it.
 */
package app.bralalix;

import app.util.AppLog;

import com.cynolix.vo.PsyRptDataVO;

import java.util.ArrayList;

public class BralalixReportCache {


    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile BralalixReportCache instance = null;

    /**
     * A plain ArrayList without synchronization; getRecords returns this same list, so callers see
     * later changes.
     */
    public ArrayList<PsyRptDataVO> records = new ArrayList<PsyRptDataVO>();

    public static BralalixReportCache getInstance() {

        if (instance == null) {
            synchronized (BralalixReportCache.class) {
                if (instance == null) {
                    instance = new BralalixReportCache();
                }
            }
        }
        return instance;
    }


    /**
     * Appends in call order and keeps duplicates; a failure is logged and adds nothing.
     */
    public void addRecord(String endey, int val) {

        try {
            PsyRptDataVO psyRptDataVO = new PsyRptDataVO();
            psyRptDataVO.setEndey(endey);
            psyRptDataVO.setVal(val);
            records.add(psyRptDataVO);

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    public ArrayList<PsyRptDataVO> getRecords() {
        return records;
    }

    public void clearRecords() {
        records.clear();
    }

}
