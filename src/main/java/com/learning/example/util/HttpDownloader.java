package com.learning.example.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP下载工具类
 *
 */

public class HttpDownloader
{
	/**
	 * 代表URL对象
	 */
     
	private URL url = null;
	 
	/**
	 * 根据urlStr下载到文件, 成功返回0, 文件已存在返回1, 出错返回-1
	 * @param urlStr 下载地址
	 * @param outFile 保存文件
	 */
	public int downFile(String urlStr , File outFile)
	{  
		InputStream input = null;
		try
		{
			// An existing file is never overwritten or checked for completeness; any file already
			// at this path returns 1 without a network request.
			if(!outFile.exists())
			{
				/**
				 * 1.调用getInputStreamFromURL方法获取输入流
				 * 2.调用write2SDFromInput方法将输入流写入文件
				 */
				input = getInputStreamFromURL(urlStr);
				// If getInputStreamFromURL returned null (a bad address, an unreachable server or an
				// error status), the read inside write2SDFromInput throws and is caught there.
				File resultFile = write2SDFromInput(outFile, input);
				// write2SDFromInput returns null when the copy failed; the partial file is removed,
				// so a later call does not take it for a finished download.
				if(resultFile == null)
				{
					outFile.delete();
					return -1;
				}
			}
			else
			{
				return 1;
			}
		}
		catch (Exception e)
		{
			/**
			 * 1.打印错误信息
			 * 2.返回-1表示发生错误
			 */
			e.printStackTrace();
			return -1;
		}
		finally
		{
			if(input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * 通过网址获取输入流
	 * @param urlStr 网址
	 * @return
	 */
	public InputStream getInputStreamFromURL(String urlStr)
	{
		InputStream urlInputStream = null;
		try
		{
			/**
			 * 1.创建URL对象
			 * 2.像所有URL的子类一样，URL是一个类似工厂的方法来获得HttpURLConnection对象
			 * 3.使用HttpURLConnection对象获得链接输入流
			 */
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			// Errors are printed and swallowed, so callers get null on a bad address or a failed
			// connection instead of an exception.
			urlInputStream = urlConn.getInputStream();
		} 
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return urlInputStream;
	}
	
	/**
	 * 写流到文件
	 * @param outfile 目标文件
	 * @param in 输入流
	 * @return
	 */
	public File write2SDFromInput(File outfile,InputStream in)
	{
		OutputStream out = null;
		try
		{
			// getParentFile() returns null for a bare file name, which throws here and is
			// swallowed by the catch below.
			outfile.getParentFile().mkdirs();//生成父路径
            out = new FileOutputStream(outfile);
            byte buffer[] = new byte[4 * 1024];// 4K buffer
            int readCount = 0;
            while((readCount = in.read(buffer)) != -1)
                out.write(buffer,0,readCount);
            out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			outfile = null;
		}
		finally
		{
			try
			{
				// If opening the stream failed, out is still null and there is nothing to close.
				if(out != null)
					out.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		// The file comes back only when the copy succeeded, null otherwise.
		return outfile;
	}
    
}
