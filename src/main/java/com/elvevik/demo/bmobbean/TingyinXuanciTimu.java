package com.elvevik.demo.bmobbean;

/**
 * 听音选词: the options are written words.
 */
public class TingyinXuanciTimu extends ChoiceTimu {
}
