package com.obvinix.piccutout.backgroundremover.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import com.obvinix.piccutout.backgroundremover.bean.ShareMattingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.ApiConfig.ApiEndpoints
import unnamed.ApiConfig.MaterialEndpoints
import unnamed.HeaderHolder
import unnamed.NetworkMonitor
import unnamed.SessionStore

class MainActivityViewModel : ViewModel() {
    val intLiveData =
        MutableLiveData<Int>();

    var shareLiveData = MutableLiveData<Boolean>()

    private val stateLiveData = MutableLiveData(LoadState.Load)

    private val materialLiveData = MutableLiveData<GetMaterialBean>()

     /**
      * Posts nothing without a token; otherwise posts true only when the response message is "OK".
      */
     fun doShareGetCount(){

         viewModelScope.launch(Dispatchers.Default) {
             val token = SessionStore.authorization ?: return@launch
             // Clearing first leaves only this token's Authorization header in the shared holder.
             HeaderHolder.getInstance().clear()
             HeaderHolder.getInstance().putAll(mapOf("Authorization" to token))
             // The shared client is reconfigured before each request because getTemplate4Net
             // points it at a different base URL.
             ApiClient.getInstance().configure(ApiEndpoints.baseUrl, false)
             val client = ApiClient.getInstance()
             val params = mutableMapOf<String, Any>()
             val result = client.post(true, "/api/v2/matting-share", params, ShareMattingBean::class.java)
             // A null result gives a null message, which does not equal "OK", so false is posted.
             val share = result?.message.equals("OK")
             shareLiveData.postValue(share)
         }


    }
    fun getStateLiveData() = stateLiveData

    fun getMaterialLiveData() = materialLiveData


    enum class LoadState {
        Load, Success, Failure, NotNet, WeakNet, NoTemplate
    }

    /**
     * No network posts NotNet and stops; a weak network posts WeakNet but still requests, then
     * Load follows.
     */
    fun getTemplate4Net() {

        when (NetworkMonitor.instance.status()) {
            NetworkMonitor.Status.NoNet -> {
                getStateLiveData().postValue(LoadState.NotNet)
                return
            }

            NetworkMonitor.Status.WeakNet -> {
                getStateLiveData().postValue(LoadState.WeakNet)
            }

            else -> {}
        }
        getStateLiveData().postValue(LoadState.Load)
        viewModelScope.launch(Dispatchers.Default) {
            try {
                ApiClient.getInstance().configure(MaterialEndpoints.getMaterialUrl(), false)
                val client = ApiClient.getInstance()
                val params = mapOf(
                    "version" to "1.1.4",
                    "pro_id" to MaterialEndpoints.getMaterialVersion(),
                    "effect_type" to "effect44",
                    "language" to "en",
                    "page" to "false"
                )
                val result = client.get("/api/client/getmaterial", params, GetMaterialBean::class.java)
                val obj = result?.obj
                // A response without obj counts as Failure; on success the state is posted before
                // the material.
                if (obj != null) {
                    getStateLiveData().postValue(LoadState.Success)
                    getMaterialLiveData().postValue(obj)
                } else {
                    getStateLiveData().postValue(LoadState.Failure)
                }

            } catch (E: Exception) {
                E.printStackTrace()
                getStateLiveData().postValue(LoadState.Failure)
            }
        }

    }
}
