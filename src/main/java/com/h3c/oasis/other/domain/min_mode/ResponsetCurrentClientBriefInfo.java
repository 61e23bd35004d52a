/*
 * Holds a title, an integer totalCount and a list of CurrentClientBriefInfoDetail entries.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponsetCurrentClientBriefInfo {

	private String title;
	private int totalCount;

	/**
	 * Public, so callers can read or replace the list directly as well as through getDetail and
	 * setDetail.
	 */
	public List<CurrentClientBriefInfoDetail> detail;

	public List<CurrentClientBriefInfoDetail> getDetail() {
		return detail;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setDetail(List<CurrentClientBriefInfoDetail> detail) {
		this.detail = detail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
