package com.pelvidex.app.feature.billing.data

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.pelvidex.app.data.db.PelviDexDatabase
import com.pelvidex.app.data.model.Purchase as PurchaseEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Premium is the one-time in-app product PRODUCT_ID. Its state is the stored purchase row, written
 * only from what Play Billing answers; while Billing is unavailable the stored state stands.
 */
@Singleton
class BillingRepository @Inject constructor(
    @ApplicationContext context: Context,
    database: PelviDexDatabase
) : PurchasesUpdatedListener {

    private val purchaseDao = database.purchaseDao()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val premium: StateFlow<Boolean> = purchaseDao.getPurchase(PURCHASE_ID)
        .map { it?.isPremium == true }
        .stateIn(scope, SharingStarted.Eagerly, false)

    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun isPremium(): StateFlow<Boolean> = premium

    suspend fun getPremiumStatus() {
        if (!connect()) return
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val owned = result.purchasesList.any { isBought(it) }
            purchaseDao.insertPurchase(PurchaseEntity(PURCHASE_ID, owned))
        }
    }

    suspend fun launchBillingFlow(activity: Activity) {
        if (!connect()) return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val details = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ).productDetailsList?.firstOrNull() ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
            )
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases?.filter { isBought(it) }?.forEach { purchase ->
            scope.launch {
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    )
                }
                purchaseDao.insertPurchase(PurchaseEntity(PURCHASE_ID, true))
            }
        }
    }

    private fun isBought(purchase: Purchase) =
        PRODUCT_ID in purchase.products && purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    private suspend fun connect(): Boolean {
        if (billingClient.isReady) return true
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    Log.d("BillingRepository", "Billing setup finished: ${result.responseCode} ${result.debugMessage}")
                    if (continuation.isActive) {
                        continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }

    companion object {
        const val PRODUCT_ID = "premium_upgrade"
        const val PURCHASE_ID = 1
    }
}
