/*
 * Sends a machine's device details, meaning the motor, pump and controller serial numbers plus
 * optional photos, to the profile API as a WorkManager job. doWork only reads seven string values
 * from the input Data and hands them to uploadDeviceInfoDataToApi, which makes the blocking
 * network calls and turns their outcome into a WorkManager result. Nothing is kept between runs,
 * so each retry starts again from the same input.
 */
package com.fenlevia.ecotron.gk_energy.app.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenlevia.ecotron.gk_energy.app.db.entity.AckMachineProfile;
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UpdateDeviceInfoWorker extends Worker {
    private static final String TAG = "UpdateDeviceUpload";

    /**
     * Input keys for the device-info upload. A missing key reads back as null, and a null or empty
     * image path simply leaves that image out of the upload.
     */
    public static final String MACHINE_ID = "machine";
    /**
     * These constants are input keys, not values, despite their field-style names; doWork reads
     * them into the m-prefixed locals.
     */
    public static final String pumpSerialNumber = "pump_serial_number";
    public static final String motorSerialNumber = "motor_serial_number";
    public static final String controllerSerialNumber = "controller_serial_number";
    public static final String pumpImage = "pump_image";
    public static final String motorImage = "motor_image";
    public static final String controllerImage = "controller_image";

    public UpdateDeviceInfoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Every value read here may be null; only the image paths are checked before use.
        String mMachineId= getInputData().getString(MACHINE_ID);
        String mPumpSerialNumber= getInputData().getString(pumpSerialNumber);
        String mMotorSerialNumber= getInputData().getString(motorSerialNumber);
        String mControllerSerialNumber= getInputData().getString(controllerSerialNumber);
        String mPumpImage=getInputData().getString(pumpImage);
        String mMotorImage=getInputData().getString(motorImage);
        String mControllerImage=getInputData().getString(controllerImage);

        return uploadDeviceInfoDataToApi(mMachineId,mPumpSerialNumber,mMotorSerialNumber,mControllerSerialNumber,mPumpImage,mMotorImage,mControllerImage);
    }

    /**
     * Runs synchronously on the worker's thread. The first call sends the serial numbers; the
     * image upload runs only after it returns a 2xx response. A non-2xx response or a failed call
     * on either asks WorkManager to retry, and both are sent again.
     */
    private Result uploadDeviceInfoDataToApi(String mMachineId, String mPumpSerialNumber, String mMotorSerialNumber, String mControllerSerialNumber, String mPumpImage, String mMotorImage, String mControllerImage) {
        try {
            // The serial numbers go in motor, pump, controller order, unlike this method's
            // parameters, so the order must match saveMachineProfile's signature; the literal "1"
            // and the three empty strings are passed as they are.
            Response<AckMachineProfile> response = RetrofitClient.INSTANCE.getProfileApi()
                    .saveMachineProfile(mMachineId,"1",mMotorSerialNumber,mPumpSerialNumber,mControllerSerialNumber,"","","").execute();
            if (response.isSuccessful()){
                // Parts are added motor, controller, pump, all under the same form field "image";
                // the filename prefix tells them apart, so a motor path /data/a.jpg becomes a part
                // named motor_a.jpg.
                List<MultipartBody.Part> parts= new ArrayList<>();
                if(mMotorImage!=null && !mMotorImage.isEmpty()){
                    File file=new File(mMotorImage);
                    // The file is read when OkHttp writes the request body, not here.
                    // A file gone by then fails the upload, which is retried.
                    RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpeg"),file);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("image","motor_"+file.getName(),requestBody);
                    parts.add(part);
                }
                if(mControllerImage!=null && !mControllerImage.isEmpty()){
                    File file=new File(mControllerImage);
                    RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpeg"),file);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("image","controller_"+file.getName(),requestBody);
                    parts.add(part);
                }
                if(mPumpImage!=null && !mPumpImage.isEmpty()){
                    File file=new File(mPumpImage);
                    RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpeg"),file);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("image","pump_"+file.getName(),requestBody);
                    parts.add(part);
                }

                // With no usable image path the second request is skipped and success follows from
                // the first call alone.
                if(parts.size()>0){
                    Response<AckMachineProfile> imageResponse = RetrofitClient.INSTANCE.getProfileApi().
                            saveDeviceImage(mMachineId,"1",parts,"images")
                            .execute();
                    if (!imageResponse.isSuccessful()) {
                        return Result.retry();
                    }
                    Log.d("FET_SAVE_DEV_IMG", "doWork: One Time Work Request executed successfully");
                }
                return Result.success();
            }
            return Result.retry();
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null" before it reaches
            // Log.d.
            Log.d("FET_SAVE_MAC_ERROR", String.valueOf(e.getMessage()));
            return Result.retry();
        }
    }
}
