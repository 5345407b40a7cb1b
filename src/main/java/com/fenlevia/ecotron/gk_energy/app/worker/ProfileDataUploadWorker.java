/*
 * Uploads a user profile for one machine as a WorkManager job. doWork reads fourteen string values
 * from the worker's input Data, and uploadProfileDataToAPI packs all but the machine value into a
 * ProfileData and posts it with one blocking Retrofit call. A 2xx response gives success, while a
 * non-2xx response or any thrown exception gives retry, so this worker never reports failure on
 * its own.
 */
package com.fenlevia.ecotron.gk_energy.app.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenlevia.ecotron.gk_energy.app.data.ProfileData;
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ProfileDataUploadWorker extends Worker {
    /**
     * Input Data keys: enqueuing code must use these constants, since several string values differ
     * from the constant names, for example SOURCE_TYPE_ID is "type_id" and MACHINE_ID is
     * "machine".
     */
    public static final String NAME_ID = "name_id";
    public static final String MOBILE_ID = "mobile_id";
    public static final String ADDRESS_ID = "address_id";
    public static final String BLOCK_ID = "block_id";
    public static final String STATE_ID = "state_id";
    public static final String DISTRICT_ID = "district_id";
    public static final String COUNTRY_ID = "country_id";
    public static final String SOURCE_TYPE_ID = "type_id";
    public static final String HEAD_ID = "head_id";
    public static final String PUMP_DEPTH_ID = "pump_depth_id";
    public static final String CROP_ID = "crop_id";
    public static final String LAND_HOLDING_ID = "land_id";
    public static final String PIN_CODE_ID = "pin_code_id";
    public static final String MACHINE_ID = "machine";
    private static final String TAG = "ProfileDataUpload";

    public ProfileDataUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // A key absent from the input reads back as null and is passed on unchanged; no field is
        // checked before the upload.
        String machine = getInputData().getString(MACHINE_ID);
        String name = getInputData().getString(NAME_ID);
        String mobile = getInputData().getString(MOBILE_ID);
        String address = getInputData().getString(ADDRESS_ID);
        String block = getInputData().getString(BLOCK_ID);
        String district = getInputData().getString(DISTRICT_ID);
        String state = getInputData().getString(STATE_ID);
        String country = getInputData().getString(COUNTRY_ID);
        String landHolding = getInputData().getString(LAND_HOLDING_ID);
        String crops = getInputData().getString(CROP_ID);
        String sourceType = getInputData().getString(SOURCE_TYPE_ID);
        String pinCode = getInputData().getString(PIN_CODE_ID);
        String head = getInputData().getString(HEAD_ID);
        String pumpDepth = getInputData().getString(PUMP_DEPTH_ID);

        return uploadProfileDataToAPI(machine,name,mobile,address,block,district,state,country,
                landHolding,crops,sourceType,pinCode,head,pumpDepth);
    }

    private Result uploadProfileDataToAPI(String machine, String name, String mobile, String address, String block, String district, String state, String country, String landHolding, String crops, String sourceType, String pinCode, String head, String pumpDepth) {
        // Arguments follow ProfileData's constructor order, which differs from this method's
        // parameter order, so any reordering must be checked against that constructor; the machine
        // value stays out of the body and goes to postUserProfile separately.
        ProfileData profileData = new ProfileData(address,name,mobile,block,district,state,country,pinCode,pumpDepth,head,sourceType,landHolding,crops);
        Call<ResponseBody> call = RetrofitClient.INSTANCE.getProfileApi().postUserProfile(machine,profileData);
        try {
            // execute blocks until the response arrives, which works here because doWork runs on a
            // background thread.
            retrofit2.Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                Log.d("FET_PROF_UP","Successfull");
                return Result.success();
            }else{
                return Result.retry();
            }
        } catch (Exception e) {
            Log.d("FET_PROF_UP_ERROR",e.getLocalizedMessage());
            return Result.retry();
        }
    }
}
