package com.misazo.love.bean;

/**
 * Answer of the square calls; nothing of it is read.
 */
public class SquareData {
}
