package com.melvitro.hivebox.model.response;

/**
 * 广告实体类
 */
public class Advert {
}
