/*
 * Report sheet for a user: it supplies the base modal with its title and six reason strings in a
 * fixed order.
 */
package com.dallatec.close5.ui.profile;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.modalbottomsheet.BaseReportModalBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class ReportUserBottomSheet extends BaseReportModalBottomSheet {
    public static String TAG = "reportUserBottomSheet";

    public static ReportUserBottomSheet newInstance() {
        return new ReportUserBottomSheet();
    }

    @Override
    public List<String> getOptionsToShow() {
        // A new list is built and each string resolved on every call. getString therefore needs
        // the fragment attached to a context whenever the base class calls this.
        ArrayList<String> optionsList = new ArrayList<>();
        optionsList.add(getString(R.string.report_user_unresponsive));
        optionsList.add(getString(R.string.report_user_no_show));
        optionsList.add(getString(R.string.report_user_offensive));
        optionsList.add(getString(R.string.report_user_prohibited_item));
        optionsList.add(getString(R.string.report_user_suspicious));
        optionsList.add(getString(R.string.report_user_spam));
        return optionsList;
    }

    @Override
    public String getTittleOfModal() {
        return getString(R.string.bottomsheet_report_user_title);
    }
}
