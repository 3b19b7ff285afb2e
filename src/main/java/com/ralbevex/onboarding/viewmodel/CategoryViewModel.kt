/*
 * Loads the category list on demand. Each getCategory call posts a new Request, and result
 * switches to the LiveData from a fresh getCategoryList call, dropping the previous one.
 */
package com.ralbevex.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.CategoryRepository

class CategoryViewModel : ViewModel() {
    private val categoryRepository = CategoryRepository()
    private val request = MutableLiveData<Request>()

    fun getCategory() {
        request.value = Request()
    }

    val result: LiveData<Resource<MetaAndData<CategoryResponseDto>>> =
        request.switchMap {
            categoryRepository.getCategoryList()
        }

    /**
     * Request carries no data. A new instance per call makes every getCategory post a distinct
     * value.
     */
    class Request

}
