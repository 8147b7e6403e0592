/*
 * Serializable record of one package: id, area, status, package id, image, deposit, lease count
 * and price, plus a content text and a count for each of three plant sizes, large, midsize and
 * little. Getters and setters are plain pass-throughs. int fields default to 0 and String fields
 * to null when never set, so a missing count and a real zero look the same.
 */
package com.galvono.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure, and adding or removing a member changes it.
 */
public class ZuHeBean implements Serializable{
    /**
     * id is an int while package_id is a String; they are separate fields, and nothing here
     * derives one from the other.
     */
    private int id;
    private String area;
    private int status;
    private String package_id;
    private String img;
    private String large_plants_content;
    /**
     * Each size pairs a content string with an int count. A total across the three sizes is the
     * sum of their counts; for example, 2 + 3 + 5 gives 10.
     */
    private int large_plants_number;
    private String midsize_plants_content;
    private int midsize_plants_number;
    private String little_plants_content;
    private int little_plants_number;
    /**
     * deposit and price are Strings while lease_num is an int, so computing price times lease_num
     * needs the price parsed first; for example, a price of "30" with a lease_num of 4 gives 120.
     */
    private String deposit;
    private int lease_num;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLarge_plants_content() {
        return large_plants_content;
    }

    public void setLarge_plants_content(String large_plants_content) {
        this.large_plants_content = large_plants_content;
    }

    public int getLarge_plants_number() {
        return large_plants_number;
    }

    public void setLarge_plants_number(int large_plants_number) {
        this.large_plants_number = large_plants_number;
    }

    public String getMidsize_plants_content() {
        return midsize_plants_content;
    }

    public void setMidsize_plants_content(String midsize_plants_content) {
        this.midsize_plants_content = midsize_plants_content;
    }

    public int getMidsize_plants_number() {
        return midsize_plants_number;
    }

    public void setMidsize_plants_number(int midsize_plants_number) {
        this.midsize_plants_number = midsize_plants_number;
    }

    public String getLittle_plants_content() {
        return little_plants_content;
    }

    public void setLittle_plants_content(String little_plants_content) {
        this.little_plants_content = little_plants_content;
    }

    public int getLittle_plants_number() {
        return little_plants_number;
    }

    public void setLittle_plants_number(int little_plants_number) {
        this.little_plants_number = little_plants_number;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getLease_num() {
        return lease_num;
    }

    public void setLease_num(int lease_num) {
        this.lease_num = lease_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
