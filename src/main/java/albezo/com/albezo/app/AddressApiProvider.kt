package albezo.com.albezo.app

import android.content.Context
import api.AddressApi
import api.AddressApiInterceptor
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.menu.CountEvents
import app.bet.parse.SelectedEventDeserializer
import app.bet.parse.SelectedEventSerializer
import com.google.gson.GsonBuilder
import converters.EventAdapter
import converters.ListDeserializer
import converters.ListSerializer
import detailconverters.DetailAdapter
import details.Detail
import entries.Entry
import entryconverters.EntryAdapter
import groupconverters.GroupAdapter
import groups.Group
import itemconverters.ItemSerializer
import itemdeserializers.ItemDeserializer
import items.Item
import listingconverters.ListingAdapter
import listings.Listing
import menuconverters.CountEventsAdapter
import app.di.binding.h0_2
import app.di.binding.l0_2
import okhttp3.OkHttpClient
import pj.l_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import summaries.Summary
import summaryconverters.SummaryAdapter
import java.util.concurrent.TimeUnit

/**
 * Creates the Retrofit client for the address lookup service; the Context comes from the scope.
 */
object AddressApiProvider : Function1<l_2, AddressApi> {
    override fun invoke(scope: l_2): AddressApi {
        return createAddressApi(scope.c().b(l0_2.a((object : h0_2<Context>() {}).a)) as Context)
    }

    /**
     * context is taken but not read; the client depends only on the constants below.
     */
    fun createAddressApi(context: Context): AddressApi {
        val builder = Retrofit.Builder()
            .baseUrl("https://viacep.com.br")
        // Gson keeps one adapter per type, so where a type is registered twice, as List and
        // SelectedEvent are here, the later registration takes precedence over the earlier one for
        // that type.
        val gson = GsonBuilder()
            .registerTypeAdapter(List::class.java, ListSerializer<Any>())
            .registerTypeAdapter(Collection::class.java, ListDeserializer<Any>())
            .registerTypeAdapter(List::class.java, ListDeserializer<Any>())
            .registerTypeAdapter(SelectedEvent::class.java, SelectedEventSerializer())
            .registerTypeAdapter(Event::class.java, EventAdapter())
            .registerTypeAdapter(SelectedEvent::class.java, SelectedEventDeserializer())
            .registerTypeAdapter(Entry::class.java, EntryAdapter())
            .registerTypeAdapter(Listing::class.java, ListingAdapter())
            .registerTypeAdapter(Item::class.java, ItemSerializer())
            .registerTypeAdapter(Item::class.java, ItemDeserializer())
            .registerTypeAdapter(CountEvents::class.java, CountEventsAdapter())
            .registerTypeAdapter(Detail::class.java, DetailAdapter())
            .registerTypeAdapter(Summary::class.java, SummaryAdapter())
            .registerTypeAdapter(Group::class.java, GroupAdapter())
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit tries converter factories in the order added, and the Gson factory accepts
        // every type, so the customised one above always handles bodies and this plain factory is
        // never reached.
        builder.addConverterFactory(GsonConverterFactory.create())
        val client = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .callTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(AddressApiInterceptor())
            .build()
        builder.client(client)
        val retrofit = builder.build()
        return retrofit.create(AddressApi::class.java)
    }
}
