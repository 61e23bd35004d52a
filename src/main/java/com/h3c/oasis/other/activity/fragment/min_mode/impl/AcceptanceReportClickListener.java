/*
 * What the acceptance-report list hands to AdapterMinModeReport.setOnClick: the row tap (open the
 * report), and the delete and share entries of a row's operate menu, each with the report File.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeReport;

public interface AcceptanceReportClickListener extends AdapterMinModeReport.OnClick {
}
