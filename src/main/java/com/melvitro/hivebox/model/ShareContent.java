package com.melvitro.hivebox.model;

/** What a share sends: WeChat uses title, description, url and the icon or thumbnail; SMS uses messageContent. */
public class ShareContent {

    public String title;
    public String description;
    public String url;
    public String thumbnailUrl;
    public int iconResId;
    /** Names the share in analytics. */
    public String shareTag;
    public String messageContent;
}
