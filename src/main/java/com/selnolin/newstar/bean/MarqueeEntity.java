package com.selnolin.newstar.bean;

/**
 * One line of a marquee.
 */
public class MarqueeEntity {

    public String title;
}
