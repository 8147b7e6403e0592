package com.galvono.http;

import com.galvono.bean.BaseBean;

/****
 * 文件上传进度监听
 *
 */
public interface ProgressListener {

	/***
	 * 开始上传
	 * @param completed
	 * @param total
	 */
	void onStart(long completed, long total);
	
	/**
	 * 正在上传
	 * @param completed
	 * @param total
	 */
	void onProgress(long completed, long total);
	
	/**
	 * 上传完成
	 * @param completed
	 * @param total
	 */
	void onFinish(long completed, long total);
	
	/**
	 * 上传完成后回调结果
	 * @param baseBean
	 */
	void onCallBack(BaseBean baseBean);
}
