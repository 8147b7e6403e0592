/*
 * Serializable item holding a category id and name, plus selected and removed flags that start as
 * false and change only through their setters.
 */
package com.galvono.bean;

import java.io.Serializable;

public class ClassifyValueItem implements Serializable{

private boolean isSelecte = false;
/**
 * Boxed Integer, so it stays null until set, and unboxing it to int would then throw.
 */
private Integer gc_id;
private String gc_name;
private boolean isReMove = false;

public boolean isSelecte() {
	return isSelecte;
}
public void setSelecte(boolean isSelecte) {
	this.isSelecte = isSelecte;
}
public Integer getGc_id() {
	return gc_id;
}
public void setGc_id(Integer gc_id) {
	this.gc_id = gc_id;
}
public String getGc_name() {
	return gc_name;
}
public void setGc_name(String gc_name) {
	this.gc_name = gc_name;
}
public boolean isReMove() {
	return isReMove;
}
public void setReMove(boolean isReMove) {
	this.isReMove = isReMove;
}


}
