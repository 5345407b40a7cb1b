/*
 * Rebuilds a controller's file listing, and then its files, from numbered pages arriving over
 * either a BLE or a classic Bluetooth service. Files are appended as raw bytes under the app's ec
 * folder. Both processFT variants share the same static progress state. Pages are buffered in
 * resps and acknowledged with NEXTPAGE, and a page that can't be copied is asked for again with
 * SAMEPAGE. A complete first transfer is parsed by buildObject into the file list. Up to
 * FILE_LIMIT listed files are then requested one at a time with "#FTP:FUO@name&" until the
 * service's finishFileTransfer is called.
 */
package com.fenlevia.ecotron.gk_energy.app.util;

import android.content.Context;
import android.util.Log;

import com.fenlevia.ecotron.gk_energy.app.service.BlcService;
import com.fenlevia.ecotron.gk_energy.app.service.BleService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Util {

    static private int totalPageCntMaster;
    /**
     * Payload of each page of the listing or file in progress, boxed, in arrival order.
     */
    static List<Byte[]> resps = new ArrayList<>();
    static List<FileStructure> fileStructures;
    /**
     * At most three listed files are fetched per transfer.
     */
    static final int FILE_LIMIT = 3;
    static int totalFiles = FILE_LIMIT;
    static String currentFileName = "";
    /**
     * 0-based index in fileStructures of the file being received.
     */
    static int currentFiles = 0;
    public static boolean isList = true;
    /**
     * Every file name requested is appended here; this class never clears it.
     */
    static List<String> files = new ArrayList<>();
    /**
     * Running payload byte count for the current file, reset when a new file is requested; in this
     * class it is only logged.
     */
    static long fSize = 0;

    static public void processFT(byte[] receivedBytes, BleService bleService, String dName) {
        // The header is three two-byte fields, low byte first: page number, page count and data
        // length. For example, 0x00, 0x02 gives 512.
        int packageNo = toHex(receivedBytes[0]) + (toHex(receivedBytes[1]) * 256);
        int endOFPageNo = toHex(receivedBytes[2]) + (toHex(receivedBytes[3]) * 256);
        if (packageNo == 1) {
            // Page 1 starts a listing or file afresh, dropping pages of an interrupted one.
            totalPageCntMaster = endOFPageNo;
            resps.clear();
        }
        int readDataLength = toHex(receivedBytes[4]) + (toHex(receivedBytes[5]) * 256);
        fSize = fSize + readDataLength;
        Log.d("FET_PAGES", packageNo + "  " + endOFPageNo + " " + readDataLength);
        // Stays true unless the page is stored, and decides between the SAMEPAGE retry and the
        // NEXTPAGE or completion path.
        boolean isSamePage = true;
        try {
            // If readDataLength exceeds the bytes received, the copy throws. The page is then not
            // stored, the same page is requested again, and nothing else is done with it.
            Byte[] rBytes = new Byte[readDataLength];
            for (int i = 0; i < readDataLength; i++) {
                rBytes[i] = receivedBytes[6 + i];
            }
            Log.d("FET_PAGE_SIZE_CHK", "  :  " + readDataLength);
            resps.add(rBytes);
            isSamePage = false;
        } catch (Exception e) {
            bleService.ftWrite("#FTP:SAMEPAGE&");
        }
        // Only a stored page moves the exchange on: more pages get NEXTPAGE, and the last one
        // completes the listing or file.
        if (!isSamePage && packageNo < totalPageCntMaster) {
            bleService.ftWrite("#FTP:NEXTPAGE&");
        } else if (!isSamePage) {
            if (isList) {
                StringBuilder sb = new StringBuilder();
                // Pages are unboxed and joined as text so buildObject can split the listing into
                // lines.
                for (Byte[] res : resps) {
                    byte[] primByte = new byte[res.length];
                    for (int i = 0; i < res.length; i++) {
                        primByte[i] = res[i];
                    }
                    sb.append(new String(primByte));
                }
                fileStructures = buildObject(sb.toString());
                resps.clear();
                // Here currentFiles starts at 0 as the index of the file being received. If the
                // listing has no usable name, nothing is requested and isList stays true.
                currentFiles = 0;
                if (!fileStructures.isEmpty()) {
                    fSize = 0;
                    totalFiles = Math.min(FILE_LIMIT, fileStructures.size());
                    currentFileName = fileStructures.get(currentFiles).getFileName();
                    files.add(currentFileName);
                    String msg = "#FTP:FUO@" + currentFileName + "&";
                    isList = false;
                    bleService.ftWrite(msg);
                }
            } else {
                // The total length is summed first so the pages can be copied, in order, into one
                // array of raw bytes with no text conversion.
                int length = 0;
                for (Byte[] res : resps) {
                    length += res.length;
                }
                byte[] readArray = new byte[length];
                int index = 0;
                for (Byte[] res : resps) {
                    for (int i = 0; i < res.length; i++) {
                        readArray[index] = res[i];
                        index++;
                    }
                }
                try {
                    Log.d("FET_SIZE", currentFileName + " : " + fSize);
                    // The stored name is dName, a dash and the listed name; data is appended to
                    // any file already there.
                    writeToFile(dName + "-" + currentFileName, readArray, bleService.getApplicationContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resps.clear();
                // currentFiles is the 0-based index of the file just stored, so with totalFiles 3
                // the files at indices 0..2 are requested.
                if (totalFiles == currentFiles + 1) {
                    Log.d("FET_FT_BLE", "Synced all files");
                    bleService.finishFileTransfer();
                } else {
                    fSize = 0;
                    try {
                        currentFiles += 1;
                        currentFileName = fileStructures.get(currentFiles).getFileName();
                        files.add(currentFileName);
                        String msg = "#FTP:FUO@" + currentFileName + "&";
                        bleService.ftWrite(msg);
                    } catch (Exception e) {
                        Log.d("FET_FT_BLE", "Synced all files");
                        bleService.finishFileTransfer();
                    }

                }
            }

        }
    }

    /**
     * Identical to the BleService variant except that it uses write and resets isList on
     * completion. Each transfer's start resets isList too, in BlcService and BleService.
     */
    static public void processFT(byte[] receivedBytes, BlcService blcService, String dName) {
        int packageNo = toHex(receivedBytes[0]) + (toHex(receivedBytes[1]) * 256);
        int endOFPageNo = toHex(receivedBytes[2]) + (toHex(receivedBytes[3]) * 256);
        if (packageNo == 1) {
            // Page 1 starts a listing or file afresh, dropping pages of an interrupted one.
            totalPageCntMaster = endOFPageNo;
            resps.clear();
        }
        int readDataLength = toHex(receivedBytes[4]) + (toHex(receivedBytes[5]) * 256);
        fSize = fSize + readDataLength;
        Log.d("FET_PAGES", packageNo + "  " + endOFPageNo + " " + readDataLength);
        boolean isSamePage = true;
        try {
            Byte[] rBytes = new Byte[readDataLength];
            for (int i = 0; i < readDataLength; i++) {
                rBytes[i] = receivedBytes[6 + i];
            }
            Log.d("FET_PAGE_SIZE_CHK", "  :  " + readDataLength);
            resps.add(rBytes);
            isSamePage = false;
        } catch (Exception e) {
            blcService.write("#FTP:SAMEPAGE&");
        }
        if (!isSamePage && packageNo < totalPageCntMaster) {
            blcService.write("#FTP:NEXTPAGE&");
        } else if (!isSamePage) {
            if (isList) {
                StringBuilder sb = new StringBuilder();
                for (Byte[] res : resps) {
                    byte[] primByte = new byte[res.length];
                    for (int i = 0; i < res.length; i++) {
                        primByte[i] = res[i];
                    }
                    sb.append(new String(primByte));
                }
                fileStructures = buildObject(sb.toString());
                resps.clear();
                currentFiles = 0;
                if (!fileStructures.isEmpty()) {
                    fSize = 0;
                    totalFiles = Math.min(FILE_LIMIT, fileStructures.size());
                    currentFileName = fileStructures.get(currentFiles).getFileName();
                    files.add(currentFileName);
                    String msg = "#FTP:FUO@" + currentFileName + "&";
                    isList = false;
                    blcService.write(msg);
                }
            } else {
                int length = 0;
                for (Byte[] res : resps) {
                    length += res.length;
                }
                byte[] readArray = new byte[length];
                int index = 0;
                for (Byte[] res : resps) {
                    for (int i = 0; i < res.length; i++) {
                        readArray[index] = res[i];
                        index++;
                    }
                }
                try {
                    Log.d("FET_SIZE", currentFileName + " : " + fSize);
                    writeToFile(dName + "-" + currentFileName, readArray, blcService.getApplicationContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resps.clear();
                if (totalFiles == currentFiles + 1) {
                    Log.d("FET_FT", "Synced all files");
                    // Resetting isList lets the next page 1 this path receives be parsed as a
                    // fresh listing.
                    isList = true;
                    blcService.finishFileTransfer();
                } else {
                    fSize = 0;
                    try {
                        currentFiles += 1;
                        currentFileName = fileStructures.get(currentFiles).getFileName();
                        files.add(currentFileName);
                        String msg = "#FTP:FUO@" + currentFileName + "&";
                        blcService.write(msg);
                    } catch (Exception e) {
                        Log.d("FET_FT", "Synced all files");
                        blcService.finishFileTransfer();
                    }

                }
            }

        }
    }


    /**
     * Copies mArray[mFrom..mTo) into a new array. It throws if the range runs past the end, and
     * NegativeArraySizeException if mTo < mFrom.
     */
    public static byte[] getSliceOfArray(byte[] mArray, int mFrom, int mTo) {
        int length = mTo - mFrom;
        byte[] mNewArray = new byte[length];
        for (int mI = 0; mI < length; mI++) {
            mNewArray[mI] = mArray[mFrom + mI];
        }
        return mNewArray;
    }

    /**
     * Appends raw bytes, with no charset conversion, to fileName inside the ec folder of the app's
     * files directory, creating the folder if absent.
     */
    public static void writeToFile(String fileName, byte[] data, Context applicationContext) throws
            IOException {
        try {

            File file = new File(applicationContext.getFilesDir(), "ec");
            if(!file.exists()){
                file.mkdirs();
            }
            File logFile = new File(file, fileName);
            // Names that resolve outside the ec folder are refused. That IOException and any write
            // failure are caught and logged, so no IOException from this body reaches callers.
            if (!logFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            try (FileOutputStream fos = new FileOutputStream(new File(logFile.getAbsolutePath()), true)) {
                fos.write(data);
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Uses the same line filter as FotaUtil.buildObject but keeps only names exactly 10 characters
     * long, so the 6-character prefix passed to convert always exists.
     */
    public static ArrayList<FileStructure> buildObject(String fileStruct) {
        ArrayList<FileStructure> res = new ArrayList<>();
        String[] strings = fileStruct.split("\\r?\\n");
        for (String s : strings) {
            if (s.contains("csv")
                    || s.contains("ect")
                    || s.contains("dbg")) {
                String[] split = s.split(":");
                if (split[0].length() == 10)
                    res.add(new FileStructure(split[0], false, convert(split[0].substring(0, 6))));
            }
        }
        if (!res.isEmpty()) {
            Collections.sort(res);
            Collections.reverse(res);
        }

        return res;
    }

    public static Date convert(String inputString) {

        // Parses the prefix as day, month and two-digit year; a string that does not parse gives
        // null after logging.
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyy");

        try {
            return inputFormat.parse(inputString);
        } catch (ParseException e) {
            Log.e("DateParse", "Unable to parse" + inputString);
            return null;
        }
    }

    /**
     * Maps signed byte values to 0..255: -2 gives 254, and non-negative input is returned
     * unchanged.
     */
    public static int toHex(int x) {
        if (x >= 0) {
            return x;
        } else {
            return 256 + x;
        }
    }

    /**
     * Logs each character's code in hex with no padding or separator: "AB" logs 4142, while a
     * newline (code 10) adds only the single digit A.
     */
    public static void asc2Hex(String data) {
        char[] ascii = data.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char c : ascii) {
            hex.append(Integer.toHexString(c).toUpperCase());
        }
        Log.d("FET_HEX", "Hex = " + hex.toString());
    }

}
