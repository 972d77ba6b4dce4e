package entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MediaEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val uri: Uri,
    val absolutePath: String,
    val outputFileName: String,
)
