package com.vanniktech.feature.gps
