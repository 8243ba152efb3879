/*
 * Static helpers for files in app-private storage. init(Context) must run first: it sets the
 * version, dll and address paths and the bundled version string, creates an empty version file
 * when none exists, and loads appConfig key-value pairs into mapUrlData. GetUrlByKey reads that
 * map and DeleteVersionDLLAddressFile clears it. The other helpers read and write text or bytes,
 * compute and check MD5 values carried in file names, list files, and unzip archives while keeping
 * each entry inside the target folder.
 */
package com.zaltanex.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.http.util.EncodingUtils;

public class FileUtil {
	public final static String TAG = "CatDogFileUtil";
	/**
	 * These path and version fields stay null until init runs, and their getters return them as
	 * they are.
	 */
	private static String dataVersionPath; //内部存储version文件路径
	private static String apkVersionCode; //apk内部版本号
	private static String dataDllPath; //内部存储dll的路径
	public static HashMap<String, String> mapUrlData; //appConfig文件中读取的键值对
	private static String addressPath; //内部存储address的路径

	/**
	 * 获取文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileName(String url) {
		// A string with no '/' gives -1 here, so the whole string is returned; for example,
		// "a/b/c.zip" gives "c.zip".
		int pos = url.lastIndexOf('/');
		return url.substring(pos + 1);
	}

	/**
	 * 判断文件目录是否存在
	 *
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path){
		boolean bExists=new File(path).exists();
		PLog.d(TAG,path+"文件是否存在："+bExists);
		return bExists;
	}
	/**
	 * 保证目录存在
	 * @param folder
	 * @throws IOException
	 */
	public static void ensureFolder(File folder) throws IOException {
		// A path that already exists passes without a check that it is a directory, and a failed
		// mkdirs becomes an IOException.
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("Unable to mkdirs for "
					+ folder.getAbsolutePath());
		}
	}
	public static void ensureFolder(String folder) throws IOException {
		ensureFolder(new File(folder));
	}

	/**
	 * 读出文件内容 
	 * 
	 * @param f
	 * @return
	 * @throws IOException
	 */
	public static String readFileToString(File f) throws IOException {
		return FileUtils.readFileToString(f);
	}
	public static String readFileToString(String path) throws IOException{
		return FileUtils.readFileToString(new File(path));
	}
	/**
	 * 读出文件的内容(字节为单位)
	 * @param f
	 * @return
	 * @throws IOException
	 */
	public static byte[] readFileToBytes(File f)throws IOException{
		FileInputStream fin =  new FileInputStream(f);
		try {
			byte[] bytes= new byte[fin.available()];   
			fin.read(bytes);
			return bytes;
		} finally {
			fin.close();   
		}
	}
	public static byte[] readFileToBytes(String path)throws IOException{
		return readFileToBytes(new File(path));
	}

	/**
	 * 写入一个文件
	 * 
	 * @param f
	 * @param data
	 * @throws IOException
	 */
	public static void writeStringToFile(File f, String data)
			throws IOException {
		FileUtils.writeStringToFile(f, data);
	}

	/**
	 * 删除一个文件
	 * 
	 * @param file
	 */
	public static void delete(String file) {
		File f = new File(file);
		// The result of delete is ignored, so a failed removal is silent; callers log fileExists
		// afterwards to show the outcome.
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * 创建一个文件
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static boolean create(String file) throws IOException {
		File f = new File(file);
		// Returns true both when the file is created and when it already exists, and false only
		// when createNewFile returns false.
		if (!f.exists()) {
			return f.createNewFile();
		}
		return true;
	}

	/**
	 * 将给定的字节数组转换为十六进制字符串。 实现的逻辑是将每一个字节都分为两个4 bits，从这两个4 bits的高位到低位依次取出并转换为十六进制（Hexadecimal）字符（在[0-9a-f]之间）。
	 * 如{0x10,0x17}将被转换为”1017”字符串
	 * <p>
	 * 该方法用于将摘要转换为摘要字符串。
	 * 
	 * @param bs
	 *            给定的字节
	 * @return 返回转换获得的字符串
	 */
	public static String toHexString(byte[] bs) {
		// Each byte gives two characters, so a 16-byte MD5 digest becomes 32 hex characters.
		char[] hex = new char[bs.length << 1];
		int index = 0;
		for (int i = 0; i < bs.length; i++) {
			// The & 0x0F after the shift drops sign-extended bits: byte 0xAB is -85, -85 >> 4 is
			// -6, and -6 & 0x0F is 10, which gives 'a'.
			hex[index++] = toHexChar(bs[i] >> 4 & 0x0F);
			hex[index++] = toHexChar(bs[i] & 0x0F);
		}
		return new String(hex);
	}

	static char toHexChar(int i) {
		// Callers pass only 0 to 15, so 10 to 15 map to 'a' to 'f' and 0 to 9 map to '0' to '9'.
		if (i > 9) {
			return (char) (i - 10 + 'a');
		} else {
			return (char) (i + '0');
		}
	}

	public static String getFileMd5(File file) throws NoSuchAlgorithmException,
			IOException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[4096];

		int count = 0;
		try {
			// Reads in 4 KB chunks, so a file is hashed without being held in memory all at once.
			while ((count = in.read(buffer)) > 0) {
				digest.update(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return toHexString(digest.digest());
	}

	public static List<String> explode(String delimiter, String str) {
		List<String> result = new ArrayList<String>();
		int start = 0;
		while (true) {
			// start moves forward by one, so the delimiter is treated as a single character.
			// explode(".", "a.b.c") gives [a, b, c], and a trailing delimiter adds a final empty
			// string.
			int pos = str.indexOf(delimiter, start);
			if (pos < 0) {
				result.add(str.substring(start));
				break;
			} else {
				result.add(str.substring(start, pos));
				start = pos + 1;
			}
		}
		return result;
	}

	static boolean checkFileMd5(File file, int revindex)
			throws NoSuchAlgorithmException, IOException {
		// revindex counts name parts from the end: in "name.<md5>.zip", revindex 2 selects the md5
		// part.
		List<String> file_info = explode(".", file.getName());
		// A name with too few parts returns false instead of indexing out of range.
		if (file_info.size() < revindex) {
			return false;
		}
		return file_info.get(file_info.size() - revindex).equalsIgnoreCase(
				getFileMd5(file));
	}

	/**
	 * 检查文件md5。文件名除了扩展名以外的部分，最后用“.”分割的部分被视为md5值。
	 * 若计算出的md5值与此值不一致，则返回false
	 * 
	 * @param file
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static boolean checkFileMd5(File file)
			throws NoSuchAlgorithmException, IOException {
		return checkFileMd5(file, 2);
	}

	public static boolean checkTmpFileMd5(File file)
			throws NoSuchAlgorithmException, IOException {
		// 3 skips one more suffix, so in "name.<md5>.ext.<suffix>" the md5 part is compared.
		return checkFileMd5(file, 3);
	}

	public static List<String> getfilepath(String path) {
		List<String> filepath = new ArrayList<String>();
		File file = new File(path);
		File[] tempList = file.listFiles();
		// listFiles returns null when the path is not a readable directory, and the result is then
		// an empty list.
		if (tempList == null) {
			return filepath;
		}
		for (int i = 0; i < tempList.length; i++) {
			// Only regular files at this level are added; subfolders are neither listed nor
			// searched.
			if (!tempList[i].isDirectory()) {
				filepath.add(tempList[i].getAbsolutePath());
			}
		}
		return filepath;
	}
	//内部存储version文件路径
	public static String GetDataVersionPath() {
			return dataVersionPath;
	}
	//获取内部存储版本号
	public static String GetDataVersion() {
		//内部存储version文件路径
		String dataversionPath = GetDataVersionPath();
		// Stays "" when the path is unset, the file is missing, or reading throws.
		String dataversion = "";
		if(!Util.isNullOrEmpty(dataversionPath)){
			//判断文件是否存在，存在该文件返回
			if(fileExists(dataversionPath)){
				PLog.d(TAG,"内部存储version文件存在...");
				try {
						//获取文件内容
						dataversion = readDataFileToString(dataversionPath);
						PLog.d(TAG,"内部存储version号:" + dataversion);
				} catch (Exception e) {
						e.printStackTrace();
				}
			}
		}
		return dataversion;
	}
	//获取apk版本号
	public static String GetApkVersionCode() {
		return apkVersionCode;
	}
    //获取内部存储dll所在的目录路径
    public static String GetDataDllPath() {
    	return dataDllPath;
	}
    //获取内部存储address所在的目录路径
    public static String GetAddressPath() {
    	return addressPath;
	}

	public static String GetAddressFileName() {
		return "address.txt";
	}

	public static String GetAppConfigFileName() {
		return "appConfig.txt";
	}

	public static String GetDataDllName() {
		return "Assembly-CSharp.dll";
	}

	//对内部存储的路径进行初始化操作
    public static void init(Context context) {
		// Every path is built from the package name; for example, package com.example gives
		// data/data/com.example/files/ for both the dll folder and the address folder.
		PLog.d(TAG,"初始化FileUtil,这里初始化一些最开始就需要用到的路径");
		/** 内部存储version.txt文件路径 **/
		dataVersionPath = "data/data/"+context.getPackageName()+"/version.txt";
		/** 内部存储dll文件路径 **/
		dataDllPath = "data/data/"+context.getPackageName()+"/files/";
		/** 内部存储address文件路径 **/
		addressPath = "data/data/"+context.getPackageName()+"/files/";
		
		//获取apk打包的version号文件,并对内部存储的读取、写入进行初始化
		try {
			// The bundled version.txt is read whole into apkVersionCode as UTF-8. If that asset
			// can't be opened, the exception also skips creating the version file below.
			InputStream stream = context.getAssets().open("version.txt");
			byte[] buffer = new byte[stream.available()];   
			stream.read(buffer);  
			stream.close();
			apkVersionCode = new String(buffer, "utf8");  
			
			//判断内部是否存在version,不存在，则创建（但是内容是空）
			if(!fileExists(dataVersionPath)){
				PLog.d(TAG,"文件不存在，需要创建文件...");
				writeDataStringToFile(dataVersionPath,"");
				if(fileExists(dataVersionPath)){
					PLog.d(TAG,"文件创建成功");
				} else {
					PLog.d(TAG,"文件创建失败");
				}
			}else{
				PLog.d(TAG,dataVersionPath + "文件已经存在");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		PLog.d(TAG,
				"内部存储version文件路径: " + dataVersionPath + ";" + "apk内version内容：" + apkVersionCode
						+ ";" + "内部存储dll文件路径：" + dataDllPath + GetDataDllName());
		//读取appConfig.txt中的键值对
		try{
			// Loaded in its own try, so a failure leaves mapUrlData as it was while the paths
			// above stay set.
			mapUrlData = Util.readFileContent(context,GetAppConfigFileName());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    public static String readDataFileToString(String path) throws IOException{
    	FileInputStream fin =  new FileInputStream(new File(path));
		String text;
		try {
			byte[] bytes= new byte[fin.available()];   
			fin.read(bytes);   
			text = EncodingUtils.getString(bytes, "UTF-8");
		} finally {
			fin.close();   
		}
		PLog.d(TAG,"路径："+path+"下读取的内容为:"+text);
		return text;
    }
    public static void writeDataStringToFile(String path, String str)throws IOException{
    	// FileOutputStream truncates an existing file, so afterwards it holds exactly str; the
    	// parent folder must already exist.
    	FileOutputStream fout = new FileOutputStream(new File(path)); 
	    try {
		    byte [] bytes = str.getBytes(); 
		    fout.write(bytes);   
	    } finally {
		    fout.close();   
	    }
	    PLog.d(TAG,"路径:"+path+"下写入的内容为:"+str);
    }
    
    public static List<String> readFileConnect(String filePath) {
        List<String> lines = new ArrayList<String>();
        for (String string : lines) {
            System.out.println(string);
        }
        return lines;
    }
    //根据key名称返回value值
	public static String GetUrlByKey(String key) {
		// A missing map and a missing key both give "", so callers can't tell an absent key from
		// an empty value.
		if(mapUrlData == null){
			return "";
		}
		if(!mapUrlData.containsKey(key)){
			return "";
		}else{
			return mapUrlData.get(key);
		}
	}
    //删除内部存储的version文件、dll、address文件
	public static void DeleteVersionDLLAddressFile() {
		PLog.d(TAG,
				"内部存储version文件路径: " + dataVersionPath + ";" + "内部存储dll文件路径："
						+ dataDllPath + GetDataDllName() + ";" + "内部存储address文件路径："
						+ addressPath + GetAddressFileName());
		// The version, dll and address files are each checked and deleted in turn. Because delete
		// ignores failures, one file that remains does not stop the others.
		try {
			//内部存储version文件路径
			if(fileExists(dataVersionPath)){
				delete(dataVersionPath);
				PLog.d(TAG,"内部存储version文件路径:"+dataVersionPath+",存在; 删除后是否还存在:" + fileExists(dataVersionPath));
			}
			//内部存储dll文件路径
			if(fileExists(dataDllPath+GetDataDllName())){
				delete(dataDllPath+GetDataDllName());
				PLog.d(TAG,"内部存储dll文件路径:"+dataDllPath+GetDataDllName()+",存在; 删除后是否还存在:" + fileExists(dataDllPath+GetDataDllName()));
			}
			//内部存储address文件路径
			if(fileExists(addressPath+GetAddressFileName())){
				delete(addressPath+GetAddressFileName());
				PLog.d(TAG,"内部存储address文件路径:"+addressPath+GetAddressFileName()+",存在; 删除后是否还存在:" + fileExists(addressPath+GetAddressFileName()));
			}
			//清理内部存储数组
			if(mapUrlData != null){
				PLog.d(TAG, "mapUrlData 清理..");
				// The same map object is kept but emptied, so GetUrlByKey returns "" for every key
				// until init loads it again.
				mapUrlData.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//检查dll 是否存在（只记录日志，始终返回false）
	public static boolean isDllFileExist(){
		try{
			try {
				String dataDllPath = GetDataDllPath()+GetDataDllName();
				if(fileExists(dataDllPath)){
					PLog.d(TAG, "dll文件路径:"+dataDllPath+" 存在。");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Throwable e){

		}
		return false;
	}
	//删除内部存储的dll文件
	public static void DeleteDllFile(){
		try {
			// This local hides the static field and holds the folder path joined with the dll file
			// name.
			String dataDllPath = GetDataDllPath()+GetDataDllName();
			//内部存储dll文件路径
			if(fileExists(dataDllPath)){
				delete(dataDllPath);
				PLog.d(TAG,"内部存储dll文件路径:"+dataDllPath+",存在; 删除后是否还存在:" + fileExists(dataDllPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 解压缩功能. 将zipFile文件解压到folderPath目录下.
     * @throws IOException
     */
    public static void unzip(File zipFile, String folderPath) throws IOException {//zipFile为要解压缩的文件，folderPath为解压路径
        // The target folder is made first; if mkdirs fails, that shows up later as an IOException
        // when an entry file is created.
        createDirectoryIfNeeded(folderPath);  
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));  
        try {
            ZipEntry entry;  
            while ((entry = zis.getNextEntry()) != null) {  
                String zipEntryName = entry.getName();  
                if (entry.isDirectory()) {  
                    // for empty dir  
                    String name = zipEntryName;  
                    // Directory entry names end in '/', which is removed here, so "assets/"
                    // becomes "assets".
                    name = name.substring(0, name.length() - 1);  
                    // entryFile throws for names that resolve outside folderPath, such as "../x".
                    // That stops the whole unzip, and the finally block closes the stream.
                    File folder = entryFile(folderPath, name);  
                    folder.mkdirs();  
                    continue;  
                }  
                File temp = entryFile(folderPath, zipEntryName);  
                // Parent folders are made for every file entry, because an archive can list files
                // without listing their directories.
                createDirectoryIfNeeded(temp.getParent());  
                temp.createNewFile();
                FileOutputStream bos = new FileOutputStream(temp);  
                try {
                    int bytesRead = 0;  
                    byte[] buf = new byte[1024];  
                    // -1 marks the end of the current entry, not of the archive, so each pass of
                    // this loop copies one entry.
                    while ((bytesRead = zis.read(buf)) != -1) {  
                        bos.write(buf, 0, bytesRead);  
                        bos.flush();  
                    }  
                } finally {
                    bos.close();  
                }
            }  
        } finally {
            zis.close();  
        }
    }  

    //压缩包内的路径只能落在解压目录之内
    private static File entryFile(String folderPath, String name) throws IOException {
        File file = new File(folderPath + File.separator + name);
        // Canonical paths resolve ".." and symbolic links. Adding the separator to both sides
        // stops a sibling such as /data/out2 from passing as inside /data/out.
        if (!(file.getCanonicalPath() + File.separator).startsWith(new File(folderPath).getCanonicalPath() + File.separator)) {
            throw new IOException("Zip entry is outside of " + folderPath + ": " + name);
        }
        return file;
    }

    public static String createDirectoryIfNeeded(String directoryName) {  
        File theDir = new File(directoryName);  
        // If a plain file sits at this path, mkdirs fails and its result is ignored; the name is
        // returned in either case.
        if (!theDir.exists() || !theDir.isDirectory()) {  
            theDir.mkdirs();  
        }  
        return directoryName;  
    }  
}
