package com.telmeno.core.adcore.core.bean;

/** An extra reward an ad grants besides its main one, told through IAdListener2.onAdExtraReward. */
public class ExtraReward {
}
