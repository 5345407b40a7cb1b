/*
 * Lets the user edit one numeric parameter of the selected device, using the activity-scoped
 * DeviceViewModel as the shared source. The raw value is divided by the parameter's scale factor
 * for display. Edits from the seek bar or from validate() are multiplied back and posted to the
 * view model. The view model's LiveData observer then rewrites the text field and the seek
 * position. validate() has to run before the update callbacks, because it sets the oldVal and
 * newVal that each callback passes to SaveCommandResponseWorker.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.databinding.ItemUpdateParamValNumBinding
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import com.fenlevia.ecotron.gk_energy.app.util.InputFilterMinMax
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.fenlevia.ecotron.gk_energy.app.worker.SaveCommandResponseWorker
import com.google.android.material.textfield.TextInputEditText

/**
 * Receives the outcome of a write through FragmentUpdateParam.OnParamUpdatedListener.
 */
class FragmentParamUpdateNum : Fragment(), FragmentUpdateParam.OnParamUpdatedListener {
    lateinit var binding: ItemUpdateParamValNumBinding
    /**
     * Default range of 0 to 100 until initUI copies the parameter's limits.
     */
    var max: Float = 100f
    var min: Float = 0f
    /**
     * Raw value, meaning the typed value times scalingFactor, set only by a successful validate().
     */
    var newVal: Float = 0f
    var oldVal: Float = 0f
    var unit: String = ""
    /**
     * Divisor for every displayed value, so initUI must set it before the observer or the seek bar
     * run.
     */
    var scalingFactor = 0f
    /**
     * Stays -1 until DataStore emits the user info.
     */
    var userId = -1
    /**
     * Set to 1 in scan mode and sent to the worker as SCAN_MODE.
     */
    var scanMode = 0
    /**
     * Scoped to the activity, so it shares the selected parameter and values with the rest of the
     * screen.
     */
    val deviceViewmodel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemUpdateParamValNumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        if (deviceViewmodel.isScanMode()) scanMode = 1
        val param: Param = deviceViewmodel.getSelectedParam()
        // Raw value keyed by register address; the !! below throws if the address has no entry.
        val value = deviceViewmodel.valuesMap[param.address.toInt()]
        param.siUnit?.let {
            unit = it
        }
        var valueX = value!!.div(param.scaleFactor)
        // Limits of exactly 0 and 1 make the parameter a switch: integer input filtered to 0..1
        // and an integer label, e.g. raw 2 with scale 2 shows "1".
        if (param.lowerLimit == 0f && param.upperLimit == 1f) {
            binding.paramValue.inputType = InputType.TYPE_CLASS_NUMBER
            binding.paramValue.filters = arrayOf(InputFilterMinMax(0f, 1f))
            binding.include.currentValue.text = "${valueX.toInt()} $unit"
        } else {
            binding.include.currentValue.text = "$valueX $unit"
        }

        binding.min.text = "Min : ${param.lowerLimit}"
        binding.max.text = "Max : ${param.upperLimit}"
        min = param.lowerLimit
        max = param.upperLimit
        scalingFactor = param.scaleFactor
        binding.scalingFactor.text = "x${param.scaleFactor} $unit"
        initSeek()
        initValListener()


        // Each posted raw value is rescaled into the text field and mapped to a 0-100 seek
        // position, e.g. min 10, max 50, value 30 gives 20 / 0.4 = 50.
        deviceViewmodel.getScaledValue().observe(viewLifecycleOwner) {
            valueX = (it / scalingFactor)
            if (param.lowerLimit == 0f && param.upperLimit == 1f) {
                binding.paramValue.setText(valueX.toInt().toString())
            } else binding.paramValue.setText(valueX.toString())
            val rangeMin = min
            val rangeMax = max
            val range = rangeMax - rangeMin
            val repValue = valueX - rangeMin
            val percentage = repValue / (range / 100)
            binding.paramSeekBar.progress = percentage.toInt()
        }

        // Posts the parameter's stored value, then the value from valuesMap, which is posted last.
        param.value?.toInt()?.let { x -> deviceViewmodel.postScaledValue(x * scalingFactor) }
        deviceViewmodel.postScaledValue(value)

        // Kept current so the worker input carries the signed-in user id.
        DataStoreManager.getInstance(requireContext().applicationContext).fromDataStore.observe(
            viewLifecycleOwner
        ) { userInfo ->
            userId = userInfo.userId.toInt()
        }
    }

    private fun initValListener() {

    }

    /**
     * Parses the text field. An in-range value stores the current raw value as oldVal, sets newVal
     * to input × scalingFactor (2.5 with scale 10 gives 25), posts it and returns true. An
     * out-of-range value resets to min, shows a toast and returns false. Empty or unparsable text
     * returns false.
     */
    fun validate(): Boolean {
        val newVal = binding.paramValue.text.toString()
        if (newVal.isNotEmpty()) {
            try {
                val newValFloat = newVal.toFloat()
                if (newValFloat in min..max) {
                    oldVal = deviceViewmodel.valuesMap[deviceViewmodel.getSelectedParam().address.toInt()]!!
                    this.newVal = (newValFloat * scalingFactor)
                    deviceViewmodel.postScaledValue(this.newVal)
                    return true
                } else {
                    deviceViewmodel.postScaledValue(min * scalingFactor)
                    Toast.makeText(
                        requireContext(),
                        "Please enter value in range $min to $max",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                return false
            }
        } else return false
        return false
    }

    fun getOldValue(): Float = oldVal
    fun getNewValue(): Float = newVal
    /**
     * Hides the soft keyboard shown for the given field.
     */
    fun hideKeyboard(editText: TextInputEditText, context: Context) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Turns seek progress back into a raw value, e.g. min 10, max 50, progress 25 gives (0.4 × 25
     * + 10) × scalingFactor.
     */
    fun initSeek() {
        binding.paramSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags post a value, so progress set by the observer does not feed back
                // into the view model.
                if (fromUser) {
                    // Determine the value based on the percentage and actual values
                    val range = max - min
                    val repValue = (range / 100)
                    val value = ((repValue * progress) + min) * scalingFactor
                    deviceViewmodel.postScaledValue(value)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
    }

    /**
     * Refreshes the current-value label from the posted raw value and queues a SUCCESS record that
     * runs once a network is connected. The unique name is built from the address and newVal. With
     * KEEP, a second request for the same pair is dropped while the first is still pending.
     */
    override fun onParamUpdated(msg: String) {
        var valX = deviceViewmodel.getScaledValue().value!! / deviceViewmodel.getSelectedParam().scaleFactor
        if (deviceViewmodel.getSelectedParam().lowerLimit == 0f && deviceViewmodel.getSelectedParam().upperLimit == 1f) {
            binding.include.currentValue.text = "${valX.toInt()} $unit"
        } else binding.include.currentValue.text = "$valX $unit"
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "CMD" to deviceViewmodel.makeUpCommand(),
                    "RESULT" to "SUCCESS",
                    "RESPONSE" to msg,
                    "NAME" to deviceViewmodel.selectedDevice.name,
                    "OLD_VAL" to oldVal,
                    "NEW_VAL" to newVal,
                    "UID" to userId,
                    "SCAN_MODE" to scanMode
                )
            )
            .build()
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            ("PAR_UP_SUC_" + deviceViewmodel.getSelectedParam().address + "-" + newVal),
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * Queues a FAILED record the same way as onParamUpdated, under its own name prefix, and leaves
     * the label unchanged.
     */
    override fun onParamUpdateFailed(msg: String) {

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "CMD" to deviceViewmodel.makeUpCommand(),
                    "RESULT" to "FAILED",
                    "RESPONSE" to msg,
                    "NAME" to deviceViewmodel.selectedDevice.name,
                    "OLD_VAL" to oldVal,
                    "NEW_VAL" to newVal,
                    "UID" to userId,
                    "SCAN_MODE" to scanMode
                )
            )
            .build()
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            ("PAR_UP_FAIL_" + deviceViewmodel.getSelectedParam().address + "-" + newVal),
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }
}
