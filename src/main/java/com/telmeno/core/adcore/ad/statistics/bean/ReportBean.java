package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 以 Json 上报的统计数据的基类：子类用 {@code @JSONField(name = ...)} 标出上报的字段（见 unnamed.JsonFieldFilter）。
 */
public abstract class ReportBean {
}
