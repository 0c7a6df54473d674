package com.elvevik.demo.bmobbean;

/**
 * 听音辨图: the options are picture URLs.
 */
public class TingyinBiantuTimu extends ChoiceTimu {
}
