package com.valtarix.astute;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.remote.RemoteServiceStub;

/**
 * Bound by the start screens: answers whether the device shows signs of root. Each check gives 1
 * (or a count) when found, 0 when not.
 */
public class RemoteService extends Service {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk", "/vendor/bin/su"
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new RemoteServiceStub();
    }

    public static int haveSu() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Magisk's hidden mode leaves its tmpfs or its socket names in the process's mounts.
     */
    public static int haveMagiskHide() {
        return countLines("/proc/self/mounts", "magisk") > 0 ? 1 : 0;
    }

    /**
     * Counts the mounts that Magisk's magic mount puts over the system partitions.
     */
    public static int haveMagicMount() {
        return countLines("/proc/self/mountinfo", "/.magisk/") + countLines("/proc/self/mountinfo", "core/mirror");
    }

    private static int countLines(String path, String needle) {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(needle)) {
                    count++;
                }
            }
        } catch (IOException e) {
            // An unreadable file shows nothing.
        }
        return count;
    }
}
