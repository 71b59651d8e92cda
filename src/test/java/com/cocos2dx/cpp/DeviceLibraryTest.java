/*
 * Checks DeviceLibrary's figures against memory and storage values planted in Robolectric's
 * shadows before launch: memory comes back in MB, and the data partition's total in bytes.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Environment;

import cn.privorio.toolkits.DeviceLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceLibraryTest {

    @Test
    public void memoryIsGivenInMbAndTheDataPartitionInBytes() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3221225472 / 1048576 = 3072 MB, and the available 1610612736 gives 1536 MB.
        memory.totalMem = 3221225472L;
        memory.availMem = 1610612736L;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Registers 1,000,000 blocks in total for the data directory. Total space is that count
        // times ShadowStatFs.BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 5000, 4000);

        GameRun.launch();
        assertEquals(3072, DeviceLibrary.getTotalMemory());
        assertEquals(1536, DeviceLibrary.getMemoryFree());
        assertEquals(ShadowStatFs.BLOCK_SIZE * 1000000L, DeviceLibrary.getInternalToatalSpace());
    }
}
