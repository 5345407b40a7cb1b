package com.fenlevia.ecotron.gk_energy.app.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenlevia.ecotron.gk_energy.app.db.entity.AckMachineProfile;
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateDeviceInfoWorker extends Worker {
    private static final String TAG = "UpdateDeviceUpload";

    /**
     * Input keys for the device-info upload. A missing key reads back as null, and a null or empty
     * image path simply leaves that image out of the upload.
     */
    public static final String MACHINE_ID = "machine";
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

        String mMachineId= getInputData().getString(MACHINE_ID);
        String mPumpSerialNumber= getInputData().getString(pumpSerialNumber);
        String mMotorSerialNumber= getInputData().getString(motorSerialNumber);
        String mControllerSerialNumber= getInputData().getString(controllerSerialNumber);
        String mPumpImage=getInputData().getString(pumpImage);
        String mMotorImage=getInputData().getString(motorImage);
        String mControllerImage=getInputData().getString(controllerImage);

        uploadDeviceInfoDataToApi(mMachineId,mPumpSerialNumber,mMotorSerialNumber,mControllerSerialNumber,mPumpImage,mMotorImage,mControllerImage);

        // The uploads run asynchronously; the work is reported as done once they are queued
        return Result.success();
    }

    private void uploadDeviceInfoDataToApi(String mMachineId, String mPumpSerialNumber, String mMotorSerialNumber, String mControllerSerialNumber, String mPumpImage, String mMotorImage, String mControllerImage) {
        // The first call sends the serial numbers; the controller serial is read from the input
        // but not sent here. The image upload runs only after this call returns a 2xx response, so
        // a failed profile save also drops the images. Neither failure path retries or changes the
        // work's Result.
        RetrofitClient.INSTANCE.getProfileApi().saveMachineProfile(mMachineId,"1",mMotorSerialNumber,mPumpSerialNumber,"","","")
                .enqueue(new Callback<AckMachineProfile>() {
                    @Override
                    public void onResponse(Call<AckMachineProfile> call, Response<AckMachineProfile> response) {
                        if (response.isSuccessful()){
                            // All three images use the same form field name, "image". They are
                            // told apart only by the "motor_", "controller_" or "pump_" prefix
                            // added to the file name, so the server has to rely on that prefix.
                            // For example, a motor photo at /x/a.jpg is sent as "motor_a.jpg".
                            List<MultipartBody.Part> parts= new ArrayList<>();
                            if(mMotorImage!=null && !mMotorImage.isEmpty()){
                                File file=new File(mMotorImage);
                                // The file is read when OkHttp writes the request body, not here.
                                // The image therefore has to stay on disk until the upload
                                // completes, which is after doWork has already returned success.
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

                            // When no image path was supplied the second request is skipped
                            // entirely, so only the serial numbers are saved.
                            if(parts.size()>0){
                                RetrofitClient.INSTANCE.getProfileApi().
                                        saveDeviceImage(mMachineId,"1",parts,"images")
                                        .enqueue(new Callback<AckMachineProfile>() {
                                            @Override
                                            public void onResponse(Call<AckMachineProfile> call, Response<AckMachineProfile> response) {
                                                if (response.isSuccessful()) {
                                                    Log.d("FET_SAVE_DEV_IMG", "doWork: One Time Work Request executed successfully");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AckMachineProfile> call, Throwable t) {
                                                // getMessage() can be null, and Log.d does not
                                                // accept a null message, so this logging call can
                                                // itself throw inside the callback.
                                                Log.d("FET_SAVE_DEV_IMG_ERROR",t.getMessage());
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AckMachineProfile> call, Throwable t) {
                        Log.d("FET_SAVE_MAC_ERROR",t.getMessage());
                    }
                });
    }
}
