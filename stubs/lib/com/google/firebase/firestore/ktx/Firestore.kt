/*
 * Stand-in for com.google.firebase:firebase-firestore(-ktx), which the registry does not serve:
 * the collection / document / set / get calls the app makes, on documents kept in memory, with
 * Firestore's merge rule for SetOptions.merge() (maps merge key by key, other values replace).
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
