/*
 * Builds the app's file folder under CommonUtil's root path, with a trailing slash only when an SD
 * card is present.
 */
package com.rennorex.util;

public class FileManager {
	
	public static String getSaveFilePath(){
		String FileSavePath="";
		if(CommonUtil.hasSDCard()){
			FileSavePath=CommonUtil.getRootFilePath()+"com.ikicker/files/";
		}else{
			FileSavePath=CommonUtil.getRootFilePath()+"com.ikicker/files";
		}
		return FileSavePath;
	}

}
