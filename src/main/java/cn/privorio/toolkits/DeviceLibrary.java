/*
 * Reports device storage and memory figures: the internal data partition size is computed on each
 * call from StatFs, while total and available RAM in megabytes are read once by init from
 * ActivityManager and cached in static fields for the two getters.
 */
package cn.privorio.toolkits;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class DeviceLibrary {
	public static final int MEMTOTAL = 1001;
	public static final int MEMFREE = 1002;

	private static Activity mActivity = null;
	private static long mFreeMemoryMB = 0;
	private static long mTotalMemoryMB = 0;
	//获取内存相关信息

	public static long getInternalToatalSpace() {
		// Total bytes are block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000; any
		// exception from StatFs yields 0.
		long total = 0,n = 0,blockSize = 0,blockCount = 0;
        try {
			String dataDir = Environment.getDataDirectory().getPath();
			StatFs statFs = new StatFs(dataDir);
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
            n = statFs.getAvailableBlocks();
            //blockSize是这个区域的block块大小，blockCount是这个区域所有的blocks总数， n是剩下可利用的block数量。所以总的空间就等于block大小×block总数。
            total = blockSize * blockCount;
        }catch (Exception e){
        	total=0;
		}
        return total;
    }
	public static long getMemoryFree()
	{
		// Value cached by the last init call; stays 0 if init never ran or threw before assigning
		// it.
		return mFreeMemoryMB;
	}

	public static long getTotalMemory()
	{
		return mTotalMemoryMB;
	}

	public static void init(Activity activity)
	{
		mActivity = activity;
		try {
			ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);

			// Integer division by 1048576 (1024 × 1024) turns bytes into whole megabytes, so
			// 4,294,967,296 bytes becomes 4096.
			mTotalMemoryMB = mi.totalMem / 1048576L;
			mFreeMemoryMB =	mi.availMem / 1048576L;
		}
		catch (NoSuchMethodError error)
		{
			error.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
