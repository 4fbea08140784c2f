package com.pelvalix.common.widegt.dialog

import android.app.Dialog
import android.content.Context
import com.pelvalix.common.databinding.LoadingDialogBinding

/**
 * The loading dialog of CastBaseActivity: a spinner image and a message (binding.tvMsg).
 */
class CastLoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Initialised before the init block runs, so setContentView always has the binding.
     */
    val binding: LoadingDialogBinding = LoadingDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }
}
