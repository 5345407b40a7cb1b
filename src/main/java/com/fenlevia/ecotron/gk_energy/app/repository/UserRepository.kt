/*
 * Keeps the signed-in user's id and mobile number as LiveData in one process-wide instance, and
 * writes or reads that user's Firestore document under "users", keyed by the mobile number.
 * getInstance(app) must run before the no-argument getInstance, which throws if no instance exists
 * yet. The token sync merges a per-device token map into the user document. The notification fetch
 * only logs each document in the user's notifications subcollection.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class UserRepository(app: EcotronApp)  {

    /**
     * Both values must be non-empty before syncFcmTokenOnServer writes anything, and mobile also
     * serves as the Firestore document id.
     */
    var uId = MutableLiveData<String>()
    var mobile = MutableLiveData<String>()

    companion object {
        // Shared by both getInstance overloads; @Synchronized on each makes the null check and the
        // assignment one step, so concurrent callers receive the same object.
        private var instance : UserRepository? = null

        @Synchronized
        fun getInstance(app:EcotronApp): UserRepository {
            return if(instance == null) {
                instance =  UserRepository(app)
                instance!!
            } else {
                instance!!
            }
        }

        @Synchronized
        fun getInstance(): UserRepository {
            return if(instance == null) {
                throw Exception("UserRepository not initialised")
            } else {
                instance!!
            }
        }
    }


    /**
     * Save FCM token to server's firestore database
     *
     * @param token FCM token to be saved in the server
     * @param devID for custom client ID
     */
    fun syncFcmTokenOnServer(token: String, devID:String) {
        // Returns silently when either value is null or empty, so a token that arrives before
        // these are set is never written.
        if(mobile.value.isNullOrEmpty() || uId.value.isNullOrEmpty()) return
        val firestore = Firebase.firestore
        val userDoc = hashMapOf(
            "mobile" to mobile.value.toString(),
            "id" to uId.value.toString(),
            "fmcTokenMap" to mapOf<String, String>(devID to token)
        )
        // SetOptions.merge keeps the document's other fields and merges fmcTokenMap key by key, so
        // each devID keeps its own token, and a repeated devID overwrites its earlier token.
        firestore.collection("users")
            .document( mobile.value.toString())
            .set(userDoc, SetOptions.merge()
            ).addOnSuccessListener {
                Log.d("FET_FS_TOKEN_SYNC", "Successful")
            }
            .addOnFailureListener {
                Log.d("FET_FS_TOKEN_SYNC", "Failed  : $it")
            }

    }

    fun fetchNotifications() {
        val firestore = Firebase.firestore
        firestore.collection("users")
            .document( mobile.value.toString())
            .collection("notifications")
            .get()
            .addOnSuccessListener {
                for (doc in it.documents) {
                    Log.d("FET_FS_NOTS", doc.data.toString() )
                }
                Log.d("FET_FS_NOTS", "Fetched notifications")
            }
            .addOnFailureListener {
                Log.d("FET_FS_NOTS", "Failed  : $it")
            }
    }

}
