/*
 * Handles firmware paging and file sync with a controller, and decodes its status frames. fota
 * cuts a binary image into fixed-size pages, each encoded as a hex string with a little-endian
 * header and a CRC; it uses reverseHex, hexStringToByteArray and calcCrcbyte. processFT
 * reassembles incoming pages. The first complete transfer is a file listing parsed by buildObject;
 * after it, each listed file, up to FILE_LIMIT, is requested with "#FTP:FUO@name&" and its text
 * appended to a file under the app's ec folder. Progress lives in static fields, so only one
 * transfer is tracked at a time. processIDL and processIDLMqtt turn a hex status string into a map
 * of display values.
 */
package com.fenlevia.ecotron.gk_energy.app.util;

import android.content.Context;
import android.util.Log;

import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository;
import com.fenlevia.ecotron.gk_energy.app.service.BlcService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FotaUtil {

    /**
     * Page count announced by page 1 of the current transfer; processFT and processFTD both set
     * it.
     */
    static private int totalPageCntMaster;
    /**
     * Text of each page received so far for the listing or file being assembled, in arrival order.
     */
    static List<String> resps = new ArrayList<>();
    static List<FileStructure> fileStructures;
    static final int FILE_LIMIT = 30;
    /**
     * Number of files to fetch, set from the listing to at most FILE_LIMIT.
     */
    static int totalFiles = FILE_LIMIT;
    static String currentFileName = "";
    /**
     * Number of files requested so far, which is also the index in fileStructures of the next file
     * to request.
     */
    static int currentFiles = 0;
    /**
     * True while incoming pages form the file listing; processFT sets it false once the first file
     * is requested.
     */
    public static boolean isList = true;
    static List<String> fileListresps;


    // Splits the data into pages: page no, total pages and data length (little-endian hex),
    // the data padded with zeros to the page size, then the CRC low and high byte.
    public static ArrayList<String> fota(int readLength, byte[] data, boolean fromBT, boolean ecoliteBeing, int ecoliteBuffSize) {
        // Page payload size in bytes: 512 by default, 56 when fromBT, and ecoliteBuffSize when
        // ecoliteBeing, which takes precedence over fromBT.
        int buffSize = 512;
        ArrayList<String> resp = null;
        if (fromBT) {
            buffSize = 56;
        }
        if (ecoliteBeing)
            buffSize = ecoliteBuffSize;
        // Example: readLength 100 with buffSize 56 gives 2 pages, the second carrying 44 data
        // bytes plus 12 zero bytes. readLength 112 gives 3 pages, the last with a length field of
        // 0 and 56 zero bytes.
        int totalPages = (readLength / buffSize) + 1;
        resp = new ArrayList<>();
        int st = 0, end = 0, counter = 1;
        while (counter <= totalPages) {
            end = counter * buffSize;
            if (end >= readLength) {
                end = readLength;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Each 16-bit field is formatted as four hex digits and then byte-swapped, so page 1
            // becomes "0001" and then "0100".
            stringBuffer.append(reverseHex(String.format("%04X", toHex(counter))));
            stringBuffer.append(reverseHex(String.format("%04X", toHex(totalPages))));
            stringBuffer.append(reverseHex(String.format("%04X", toHex(end - st))));
            for (int i = st; i < end; i++) {
                stringBuffer.append(String.format("%02X", toHex(data[i])));
            }
            if ((end - st) != buffSize) {
                for (int i = 0; i < buffSize - (end - st); i++) {
                    stringBuffer.append(String.format("%02X", toHex(0x00)));

                }
            }
            // The CRC covers the page's bytes (header, data and padding) and is appended low byte
            // first: crc 0x1234 gives "34" then "12".
            int crc = (calcCrcbyte(hexStringToByteArray(stringBuffer.toString()), 0));
            int firstVal = crc % 256;
            int secondVal = crc / 256;
            resp.add(stringBuffer.append(String.format("%02X", toHex(firstVal))).append(String.format("%02X", toHex(secondVal))).toString());
            counter++;
            // The next page starts where this one ended.
            st = end;
        }
        return resp;
    }

    /**
     * Reverses the order of two-character groups, turning big-endian hex into little-endian:
     * "0102" becomes "0201". An odd-length input loses its last character, since the output holds
     * only len/2 pairs.
     */
    public static String reverseHex(String hex) {
        int len = hex.length();
        char out[] = new char[(len / 2) * 2];
        int index1 = len / 2;

        for (int i = 0; i < index1; i++) {
            out[2 * i] = hex.charAt(2 * (index1 - 1 - i));
            out[2 * i + 1] = hex.charAt(2 * (index1 - i - 1) + 1);
        }

        return new String(out);
    }

    // CRC-16 (polynomial 0xA001) over the whole buffer; len is not used.
    public static int calcCrcbyte(byte[] buf, int len) {
        int crc = 0xFFFF;
        for (byte data : buf) {
            // Masking with 0xFF makes negative bytes count as 0..255, so sign bits never enter the
            // register.
            crc ^= data & 0xFF;
            // Each of the 8 bits is shifted out to the right, and 0xA001 is XORed in whenever the
            // bit leaving is 1.
            for (int i = 8; i != 0; i--) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * Turns each pair of hex digits into one byte, first digit as the high nibble: "3F" gives 63.
     * The input must have even length, or charAt(i + 1) throws on the last digit.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Keeps only lines containing csv, ect or dbg and takes the text before the first colon as the
     * file name. The entries are sorted by FileStructure's natural order and then reversed. A kept
     * name shorter than 6 characters makes substring throw, which ends the parse.
     */
    public static ArrayList<FileStructure> buildObject(String fileStruct) {
        ArrayList<FileStructure> res = new ArrayList<>();
        String[] strings = fileStruct.split("\\r?\\n");
        for (String s : strings) {
            if (s.contains("csv")
                    || s.contains("ect")
                    || s.contains("dbg")) {
                String[] split = s.split(":");
                res.add(new FileStructure(split[0], false, convert(split[0].substring(0,6))));
            }
        }
        if (!res.isEmpty()) {
            Collections.sort(res);
            Collections.reverse(res);
        }

        return res;
    }

    /**
     * Returns the current time whatever the input, so each entry buildObject builds here is
     * stamped with the moment of parsing.
     */
    public static Date convert(String inputString) {
        return new Date();
    }

    /**
     * Copies the bytes from mFrom up to but not including mTo; an mTo beyond the array end throws
     * ArrayIndexOutOfBoundsException.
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
     * Appends the text, encoded with the platform default charset, to fileName in the ec folder of
     * the app's files directory, creating the folder first if needed.
     */
    public static void writeToFile(String fileName, String data, Context applicationContext) throws
            IOException {
        try {
            File file = new File(applicationContext.getFilesDir(), "ec");
            if(!file.exists()){
                file.mkdirs();
            }
            File logFile = new File(file, fileName);
            // Rejects names that resolve outside the ec folder, such as ones containing "../". The
            // IOException is caught just below and only logged, so callers never see it.
            if (!logFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(
                    logFile.getAbsolutePath()), true)) {
                fileOutputStream.write(data.getBytes());
            }
        } catch (IOException iOException) {
            Log.e("Exception", "File write failed: " + iOException.toString());
        }
    }

    static public void processFT(byte[] receivedBytes, BlcService blcService) {
        // Bytes 0-1, 2-3 and 4-5 hold page number, page count and data length, each low byte
        // first: 0x2C, 0x01 gives 44 + 256 = 300.
        int packageNo = toHex(receivedBytes[0]) + (toHex(receivedBytes[1]) * 256);
        int endOFPageNo = toHex(receivedBytes[2]) + (toHex(receivedBytes[3]) * 256);
        if (packageNo == 1) {
            // The total is captured only from page 1 and used for every later page of the same
            // transfer; page 1 also drops pages of an interrupted one.
            totalPageCntMaster = endOFPageNo;
            resps.clear();
        }
        int readDataLength = toHex(receivedBytes[4]) + (toHex(receivedBytes[5]) * 256);
        Log.d("pages", packageNo + "  " + endOFPageNo + " " + readDataLength);
        // The payload is the readDataLength bytes after the 6-byte header, decoded with the
        // default charset; anything after them in receivedBytes is ignored.
        String str = new String(getSliceOfArray(receivedBytes, 6, readDataLength + 6));
        resps.add(str);
        // More pages are due, so the next one is requested; the last page is reached once
        // packageNo equals the count taken from page 1.
        if (packageNo < totalPageCntMaster) {
            blcService.write("#FTP:NEXTPAGE&");
        } else {
            if (isList) {
                StringBuilder sb = new StringBuilder();
                for (String res : resps) {
                    sb.append(res);
                }
                // The joined pages of the first transfer are the listing. If it names no file, no
                // request is sent and isList stays true.
                fileStructures = buildObject(sb.toString());
                resps.clear();
                // With totalFiles 3, index 0 is requested here with currentFiles at 1. Indices 1
                // and 2 follow as currentFiles moves to 2 and 3, and the write after index 2 finds
                // 3 == 3 and finishes.
                currentFiles = 1;
                if (!fileStructures.isEmpty()) {
                    totalFiles = Math.min(FILE_LIMIT, fileStructures.size());
                    currentFileName = fileStructures.get(0).getFileName();
                    String msg = "#FTP:FUO@" + currentFileName + "&";
                    isList = false;
                    blcService.write(msg);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                for (String res : resps) {
                    sb.append(res);
                }
                try {
                    // The stored name is the selected device and the listed name joined by a dash.
                    // Writes append, so a name already on disk gets the new text added at its end.
                    writeToFile(blcService.getSelectedDevice() + "-" + currentFileName, sb.toString(),
                            blcService.getApplicationContext());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resps.clear();
                if (totalFiles == currentFiles) {
                    Log.d("FET_FT", "Synced all files");
                    blcService.finishFileTransfer();
                } else {
                    // The index read equals the count before it is incremented, so fileStructures
                    // is read in order 0, 1, 2.
                    currentFileName = fileStructures.get(currentFiles).getFileName();
                    currentFiles++;
                    String msg = "#FTP:FUO@" + currentFileName + "&";
                    blcService.write(msg);
                }
            }
        }
    }

    /**
     * Only records the page count from page 1 and logs the header; no page is stored and nothing
     * is sent back.
     */
    static public void processFTD(byte[] receivedBytes, BlcService blcService) {
        int packageNo = toHex(receivedBytes[0]) + (toHex(receivedBytes[1]) * 256);
        int endOFPageNo = toHex(receivedBytes[2]) + (toHex(receivedBytes[3]) * 256);
        if (packageNo == 1) {
            totalPageCntMaster = endOFPageNo;
        }
        Log.d("pages", packageNo + "  " + endOFPageNo + " " + (toHex(receivedBytes[4]) + (toHex(receivedBytes[5]) * 256)));
    }

    /**
     * resp is a hex string read at fixed character offsets and must be at least 154 characters, or
     * substring throws. The values are posted as strings under the keys VER, IS_ON, ENERGY, WATER,
     * FREQ, IS_PUMPING and POWER.
     */
    public static void processIDL(String resp, BluetoothRepository bluetoothRepository, boolean isEcoliteEnabled) {
        String binVersion;
        int statusByte = Integer.parseInt(resp.substring(34, 36), 16);
        if (isEcoliteEnabled) {
            binVersion = resp.substring(147, 154);
        } else {
            binVersion = resp.substring(123, 126);
        }
        // A value with exactly two dots at offset 147 sets the repository's ecolite flag and
        // becomes the version, whatever isEcoliteEnabled was.
        String specVariant = resp.substring(147, 154);
        char[] chars = specVariant.toCharArray();
        int count = 0;
        for (char c : chars) {
            if (c == '.') {
                count++;
            }
        }
        if (count == 2) {
            bluetoothRepository.setEcolite(true);
            binVersion = specVariant;
        }
        Log.d("BIN_VERSION", binVersion + "");
        // Padding to at least four binary digits makes charAt(length - 4) bit 3 (value 8). Status
        // 0x0C gives "1100", so the unit is on; 0x04 gives "0100", so it is off.
        String binary = String.format("%4s", Integer.toBinaryString(statusByte)).replace(' ', '0');
        boolean isOn = binary.charAt(binary.length() - 4) == '1';
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("VER", binVersion);
        hashMap.put("IS_ON", "" + isOn);
        String frequencyHex = resp.substring(10, 14);
        String cdc = resp.substring(126, 134);
        if (cdc != null) {
            // Energy is the 16-bit value at offset 50 divided by 100: "04D2" (1234) gives 12.34.
            double energy = Integer.parseInt(resp.substring(50, 54), 16) / 100F;
            double systemCapacity = getSystemCapacity(cdc);
            double waterAmt = 0;
            // Water is energy times a factor chosen by capacity: 1900 for 5, 2700 for 7.5, and
            // 2400 for 3 and for every other value, including 0 from an unknown design code.
            if (systemCapacity == 5.0) {
                waterAmt = energy * 1900;
            } else if (systemCapacity == 3.0) {
                waterAmt = energy * 2400;
            } else if (systemCapacity == 7.5) {
                waterAmt = energy * 2700;
            } else {
                waterAmt = energy * 2400;
            }
            Log.d("MOTOR__WP", waterAmt + "");
            hashMap.put("ENERGY", formatDecimal(energy) + "");
            hashMap.put("WATER", formatDecimal(waterAmt) + "");
        }
        // Frequency is the hex value divided by 10 with integer division: "01F5" (501) gives 50.
        // Pumping means a frequency of 1 or more.
        int freq = (Integer.parseInt(frequencyHex, 16)) / 10;
        boolean isOnPumping = (freq > 0);
        hashMap.put("FREQ", "" + freq);
        hashMap.put("IS_PUMPING", "" + isOnPumping);
        // Power is one byte in tenths: "2D" (45) gives 4.5, shown with at most two decimals.
        float ipDemandPower = Integer.parseInt(resp.substring(8, 10), 16) * 0.1f;
        hashMap.put("POWER",
                "" + new DecimalFormat("#.##").format(ipDemandPower));
        bluetoothRepository.postIDLResponse(hashMap);
    }


    /**
     * Decodes like processIDL, with three differences. The version comes from offset 147 only when
     * isOTABuildECL is 2, no repository flag is set, and the map is returned rather than posted.
     */
    public static HashMap<String, String> processIDLMqtt(String resp, int isOTABuildECL) {
        String binVersion;
        int statusByte = Integer.parseInt(resp.substring(34, 36), 16);
        binVersion = resp.substring(123, 126);
        if (isOTABuildECL == 2) {
            binVersion = resp.substring(147, 154);
        }
        Log.d("BIN_VERSION", binVersion + "");
        String binary = String.format("%4s", Integer.toBinaryString(statusByte)).replace(' ', '0');
        boolean isOn = binary.charAt(binary.length() - 4) == '1';
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("VER", binVersion);
        hashMap.put("IS_ON", "" + isOn);
        String frequencyHex = resp.substring(10, 14);
        String cdc = resp.substring(126, 134);
        if (cdc != null) {
            double energy = Integer.parseInt(resp.substring(50, 54), 16) / 100F;
            double systemCapacity = getSystemCapacity(cdc);
            double waterAmt = 0;
            if (systemCapacity == 5.0) {
                waterAmt = energy * 1900;
            } else if (systemCapacity == 3.0) {
                waterAmt = energy * 2400;
            } else if (systemCapacity == 7.5) {
                waterAmt = energy * 2700;
            } else {
                waterAmt = energy * 2400;
            }
            Log.d("MOTOR__WP", waterAmt + "");
            hashMap.put("ENERGY", formatDecimal(energy) + "");
            hashMap.put("WATER", formatDecimal(waterAmt) + "");
        }
        int freq = (Integer.parseInt(frequencyHex, 16)) / 10;
        boolean isOnPumping = (freq > 0);
        hashMap.put("FREQ", "" + freq);
        float ipDemandPower = Integer.parseInt(resp.substring(8, 10), 16) * 0.1f;
        hashMap.put("POWER",
                "" + new DecimalFormat("#.##").format(ipDemandPower));
        hashMap.put("IS_PUMPING", "" + isOnPumping);
        Log.d("FET_MQTT_IDL", hashMap.toString());
        return hashMap;
    }

    /**
     * Maps a signed byte value to 0..255: -1 gives 255 and -128 gives 128; non-negative input is
     * returned unchanged.
     */
    static public int toHex(int x) {
        if (x >= 0) {
            return x;
        } else {
            return 256 + x;
        }
    }

    /**
     * Capacity depends only on the last character of the design code, A to F; any other character
     * yields 0.
     */
    static public double getSystemCapacity(String designCode) {

        double sysCapacity = 0d;
        char lastCharacter = designCode.charAt(designCode.length() - 1);
        switch (lastCharacter) {
            case 'A':
                sysCapacity = 1d;
                break;
            case 'B':
                sysCapacity = 2d;
                break;
            case 'C':
                sysCapacity = 3d;
                break;
            case 'D':
                sysCapacity = 5d;
                break;
            case 'E':
                sysCapacity = 7.5d;
                break;
            case 'F':
                sysCapacity = 10d;
                break;
        }
        return sysCapacity;
    }

    static public double formatDecimal(double number) {
        // Rounds to two decimals, half to even, on the exact binary value of the double, so a
        // number printed ending in 5 can round either way.
        return new BigDecimal(number).divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

}
