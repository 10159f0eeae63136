/*
 * Maps Date to and from an epoch-millisecond Long, and CategoryResult lists to and from a JSON
 * string through one shared Gson; a null date stays null both ways.
 */
package app.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.lorbeno.app.data.models.CategoryResult
import java.util.Date

/**
 * Type converters for Room database
 */
class AppTypeConverters {

    private val gson = Gson()

    @TypeConverter
    fun fromTimestamp(timestamp: Long?): Date? = timestamp?.let {
        Date(it)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    /**
     * Parsing to an array class sidesteps generic List type erasure, then toList gives the list
     * Room expects.
     */
    @TypeConverter
    fun toCategoryResultList(value: String): List<CategoryResult> {
        return gson.fromJson(value, Array<CategoryResult>::class.java).toList()
    }

    @TypeConverter
    fun fromCategoryResultList(list: List<CategoryResult>): String = gson.toJson(list)
}
