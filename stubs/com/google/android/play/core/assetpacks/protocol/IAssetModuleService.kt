// Stands in for Play Core's asset-module service binding: the service interface, the proxy for a remote binder,
// and the converter that turns a binder into the service.
package com.google.android.play.core.assetpacks.protocol

import android.os.IBinder
import android.os.IInterface

interface IAssetModuleService : IInterface

class AssetModuleServiceProxy(private val binder: IBinder) : IAssetModuleService {
    override fun asBinder() = binder
}

interface BinderConverter {
    fun asInterface(binder: IBinder?): Any?
}
