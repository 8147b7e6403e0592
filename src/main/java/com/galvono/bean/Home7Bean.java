package com.galvono.bean;

/**
 * 首页模块7: four or eight images, items as in Home3Bean
 */
public class Home7Bean extends Home3Bean {
}
