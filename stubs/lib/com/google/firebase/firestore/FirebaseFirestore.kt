/*
 * Stand-in for com.google.firebase:firebase-firestore, which the registry does not serve: the
 * collection / document / set / get calls the app makes, on documents kept in memory, with
 * Firestore's merge rule for SetOptions.merge() (maps merge key by key, other values replace).
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    internal val documents = LinkedHashMap<String, Map<String, Any?>>()

    fun collection(path: String) = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, val path: String) {

    fun document(id: String) = DocumentReference(db, "$path/$id")

    fun get(): Task<QuerySnapshot> = synchronized(db) {
        val inThis = db.documents.filterKeys { it.substringBeforeLast('/') == path }
        Tasks.forResult(QuerySnapshot(inThis.map { DocumentSnapshot(it.key.substringAfterLast('/'), it.value) }))
    }
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {

    fun collection(name: String) = CollectionReference(db, "$path/$name")

    /**
     * Only a Map is taken here, so any other data throws ClassCastException, and the task is
     * already complete when returned; Firestore also accepts plain objects and completes the write
     * asynchronously.
     */
    fun set(data: Any, options: SetOptions): Task<Void> = synchronized(db) {
        @Suppress("UNCHECKED_CAST")
        val fields = data as Map<String, Any?>
        db.documents[path] = if (options.merge) merge(db.documents[path] ?: emptyMap(), fields) else fields
        Tasks.forResult(null)
    }

    private fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> {
        val out = LinkedHashMap(old)
        for ((k, v) in new) {
            val o = out[k]
            @Suppress("UNCHECKED_CAST")
            out[k] = if (o is Map<*, *> && v is Map<*, *>) merge(o as Map<String, Any?>, v as Map<String, Any?>) else v
        }
        return out
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?)
