/*
 * One trend series of a TrendBean.
 */
package com.h3c.oasis.other.domain.trend;

public class TrendData {
}
