/*
 * Singleton logger that mirrors messages to the Android log and to daily text files under a
 * directory set by setLogPath. Until setLogPath gives a non-empty path, every level method does
 * nothing. Once it does, each call runs writeLog, which first deletes files older than
 * retentionDays, then picks a file whose name holds today's date or makes a new timestamp-named
 * one. It then hands the file and message to a LogWriteTask on a new thread.
 */
package com.huawei.welink.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogTools {
	
    /**
     * Created eagerly, so getInsante always returns this one shared object.
     */
    private static LogTools instance = new LogTools();
    
    /**
     * Days a log file is kept; isExpired subtracts this from the current date to get the deletion
     * cutoff.
     */
    private int retentionDays=7;
    
    private String logPath="";
    
    /**
     * Gates only the Android log output; file writing goes on when this is false.
     */
    private boolean logEnabled=true;
	
    private LogTools() {
    };

    public static LogTools getInsante() {
        return instance;
    }
    

		
	public void i(String label,String msg){
		// An empty path skips the Android log as well as the file, so nothing is logged before
		// setLogPath.
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.i(label, msg);
			}
			writeLog(msg);
		}
	}
	
	public void e(String label,String msg){
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.e(label, msg);
			}
			writeLog(msg);
		}
	}
	
	public void e(String label, String msg,Exception ex){
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.e(label, msg,ex);
			}
			writeLog(msg);
		}
	}
	
	public void d(String label, String msg){
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.d(label, msg);
			}
			writeLog(msg);
		}
	}
	
	public void w(String label,String msg){
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.w(label, msg);
			}
			writeLog(msg);
		}
	}
	
	public void v(String label,String msg){
		if (!this.logPath.equals("")) {
			if (logEnabled) {
				android.util.Log.v(label, msg);
			}
			writeLog(msg);
		}
	}


	
	private String createLogFileName(){
	 			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	 			Date curDate = new Date();
	 			String str = formatter.format(curDate);
	 			String fileName = str + ".txt";
	 			return fileName;
	}
	
		
	/**
	 * Runs on the caller's thread up to the thread start, so expiry cleanup and file creation add
	 * to every log call's cost.
	 */
	private void writeLog(String msg){
				//delete expired log before write log file 
				deleteExpiredLogs();

	 			boolean isExistFile=false;
	 			String logFileName="";
	 			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	 			Date curDate = new Date();
	 			String dateStr = formatter.format(curDate);
	            // Keeps the yyyy-MM-dd part before the space, so any file from the same day
	            // matches regardless of its time part.
	            String dateStrEsp=dateStr.substring(0,dateStr.indexOf( " "));
	            
				File f = new File(this.logPath);
				if (f == null) {
					 android.util.Log.i("LogTools", "writeLog: is null");
					 return;
				}else{
					// reuse today's log file if one exists
					if (f.listFiles().length!=0) {	
			            // If several files contain today's date, the last one listed is used.
			            for (File onedir : f.listFiles()) {
			                if (!onedir.isDirectory()) {
			                    if (onedir.getName().contains(dateStrEsp)) {
			                    	logFileName=onedir.getName();
			                        isExistFile=true;
			                    }
			                }
			            }
					}else if (f.listFiles().length==0) {	
						isExistFile=false;
			            logFileName=createLogFileName();
					}else{
						isExistFile=false;
						logFileName="";
					}
				}
			          
				
				// No file for today yet, so a new name is built from the current time.
				if (!isExistFile) {
					 logFileName=createLogFileName();
				}
				
				File loggfile=new File(this.logPath, logFileName);
				if (!loggfile.exists()) {
					try {
						loggfile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
			  }else {
				  android.util.Log.i("LogTools", "file is exist");
		  }
			        
				LogWriteTask task=new LogWriteTask(this, loggfile, msg);
				new Thread(task).start();
	}
	
	
	/**
	 * Prefixes each line with a timestamp and two spaces, ends it with CRLF, and opens the file in
	 * append mode; failures are printed and swallowed.
	 */
	final void appendLine(File loggfile,String msg){
        String dateStr="";
		try {
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");			
		 Date curDate = new Date();								
		 dateStr = formatter.format(curDate)+"  ";	
	        FileOutputStream outStream= new FileOutputStream(loggfile, true);		
			try {
			msg=dateStr+msg+"\r\n";
			outStream.write(msg.getBytes());
			} finally {
	        outStream.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	private boolean isExpired(String filename) {
		  boolean ret = false;
		  
		  // cutoff date: now minus the retention days
		  Calendar calendarNow = Calendar.getInstance();
		  calendarNow.add(Calendar.DATE, 0-this.retentionDays);
		  Date curDate = calendarNow.getTime();
		  
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");
		  try 
		  {
		    // Parses only the leading timestamp; a name that does not match makes this return
		    // false, so such files are never deleted.
		    Date date = formatter.parse(filename);		  
		    if (date.before(curDate)) 
		    {
		      ret = true;
		    }
		  } catch (ParseException e) 
		  {
			Log.e("LogTools",e.getMessage(),e);
		  }
		  return ret;
	}
	
	private void deleteExpiredLogs() 
	{   
	    File f = new File(this.logPath);
	    if (!f.isDirectory()) 
	    {
	      return;
	    }
	    for (File onedir : f.listFiles()) 
	    {	      	      	      
	      // Example: a file written eight days ago parses to a time before the seven-day cutoff
	      // and is deleted.
	      if (isExpired(stripExtension(onedir.getName()))) 
	      {
		    onedir.delete();
			Log.d("LogTools","delete expired log success,the log path is:"+onedir.getAbsolutePath());
	      }
	    }
	}
	
	private String stripExtension(String filename) 
	{
	    // Cuts at the first dot, so "a.b.txt" becomes "a".
	    int dot = filename.indexOf(".");
	    if (dot < 0) {
	        return filename;
	    }
	    return filename.substring(0, dot);
    }
    
	/**
	 * Returns 0 after storing the path and creating any missing directories, or -1 if that throws.
	 */
	protected int setLogPath(String path) 
	{
		try {
			this.logPath = path;
			File f = new File(this.logPath);
			if( !f.exists() ) {
				f.mkdirs();
			}
		}catch(Exception e){
			return -1;
		}
		return 0;
	}

}
