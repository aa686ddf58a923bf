/*
 * Bottom sheet that supplies the base report sheet with its title and the list of reasons an item
 * can be reported for, both read from string resources.
 */
package com.dallatec.close5.ui.itemdetail;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.modalbottomsheet.BaseReportModalBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class ReportItemBottomSheet extends BaseReportModalBottomSheet {

    public static String TAG = "reportItemBottomSheet";

    public static ReportItemBottomSheet newInstance() {
        return new ReportItemBottomSheet();
    }

    @Override
    public List<String> getOptionsToShow() {
        // A new list is built on each call, in the fixed order prohibited, offensive, spam, not an
        // item.
        ArrayList<String> reasons = new ArrayList<>();
        reasons.add(getString(R.string.report_prohibited));
        reasons.add(getString(R.string.report_offensive));
        reasons.add(getString(R.string.report_spam));
        reasons.add(getString(R.string.report_not_item));
        return reasons;
    }

    @Override
    public String getTittleOfModal() {
        return getString(R.string.bottomsheet_report_title);
    }
}
