package com.h3c.oasis.other.domain.min_mode;

/**
 * 本地监控数据类
 */
public class Local  {
}
