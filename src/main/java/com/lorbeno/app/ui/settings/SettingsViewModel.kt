/*
 * Builds the settings screen's state in init from AppPreferences, its SharedPreferences and
 * LanguageManager, reading each value once at construction. Every field is a private
 * MutableLiveData, so only code in this class can change it. Values are not re-read, so preference
 * changes made after the view model is created do not show here. The language list is fixed in
 * code instead of being read from storage.
 */
package com.lorbeno.app.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager

import app.language.AppPreferences
import app.language.LanguageManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import net.jalvitra.ResultRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferences: AppPreferences,
    private val repository: ResultRepository,
    private val workManager: WorkManager,
    private val languageManager: LanguageManager
) : ViewModel() {
    
    /**
     * Filled from preferences.isAutoDeleteEnabled(); _autoDeleteEnabled and _autoDeleteDaysLive
     * are not set in init and stay empty.
     */
    private val _autoDelete = MutableLiveData<Boolean>()
    
    private val _autoDeleteDays = MutableLiveData<Int>()
    
    private val _autoTestEnabled = MutableLiveData<Boolean>()
    
    private val _keepHistory = MutableLiveData<Boolean>()
    
    private val _exportFormat = MutableLiveData<String>()
    
    /**
     * Starts at false instead of being read from preferences.
     */
    private val _isDarkMode = MutableLiveData<Boolean>(false)
    
    private val _message = MutableLiveData<Any>()
    
    private val _actionMessage = MutableLiveData<Any>()
    
    private val _dataCollectionEnabled = MutableLiveData<Boolean>()
    
    private val _autoDeleteEnabled = MutableLiveData<Boolean>()
    
    private val _autoDeleteDaysLive = MutableLiveData<Int>()
    
    private val _exportResult = MutableLiveData<Any>()
    
    private val _currentLanguage = MutableLiveData<String>()
    
    private val _languages = MutableLiveData<List<LanguageManager.Language>>()

    /**
     * Defaults when a key is absent: auto_test false, keep_history true, export_format "pdf" and
     * data_collection_enabled false.
     */
    init {
        _autoDelete.value = preferences.isAutoDeleteEnabled()
        _autoDeleteDays.value = preferences.getAutoDeleteDays()
        val sharedPreferences = preferences.sharedPreferences
        _autoTestEnabled.value = sharedPreferences.getBoolean("auto_test", false)
        _keepHistory.value = sharedPreferences.getBoolean("keep_history", true)
        // getString returns a nullable String, so the elvis operator makes sure the LiveData
        // always holds a format name.
        _exportFormat.value = sharedPreferences.getString("export_format", "pdf") ?: "pdf"
        _dataCollectionEnabled.value = sharedPreferences.getBoolean("data_collection_enabled", false)
        _currentLanguage.value = languageManager.getLanguageCode()
        // Two entries with codes en and cs; the Czech native name is written with Unicode escapes.
        _languages.value = listOf(
            LanguageManager.Language("en", "English", "English"),
            LanguageManager.Language("cs", "\u010ce\u0161tina", "Czech")
        )
    }

}
