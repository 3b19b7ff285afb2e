package app.data

import app.repo.Repository
import holder.IntHolder

/** The documents screen's repository (DocViewModel; DocUploadFragment names it RequestConfig). */
class DocRepository(holder: IntHolder?, mask: Int) : Repository(holder, mask)
