/*
 * Shows an onboarding flow as a horizontal pager, with a dot indicator and Skip/Next buttons below
 * it, and picks each page's content from its Page variant. The pager state drives which dot is
 * highlighted, whether Skip is shown and what Next does: on the last page Next calls onFinish
 * instead of scrolling. Landing on a consent page calls onConsentFormClick. While consentFormState
 * is Loading on that page, swiping and both buttons are disabled. Wider windows get side padding
 * so the pages stay a readable width.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.window.WindowSize
import app.window.WindowSizeClass
import com.pierfrancescosoffritti.flipper.R
import components.LoadingIndicator
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(pages: List<Page>, consentFormState: ConsentFormState, windowSize: WindowSize = WindowSize(WindowSizeClass.MEDIUM, WindowSizeClass.MEDIUM), onConsentFormClick: () -> Unit = {}, onFinish: () -> Unit = {}) {
    // Padding is applied to both sides, so an EXTRA_LARGE width loses 640dp in total. COMPACT and
    // MEDIUM use the full width.
    val widthPadding = when (windowSize.widthSizeClass) {
        WindowSizeClass.COMPACT -> 0.0.dp
        WindowSizeClass.MEDIUM -> 0.0.dp
        WindowSizeClass.LARGE -> 180.0.dp
        WindowSizeClass.EXTRA_LARGE -> 320.0.dp
    }

    AppTheme {
        Surface(modifier = Modifier.fillMaxHeight().padding(horizontal = widthPadding)) {
            Pager(pages = pages, consentFormState = consentFormState, onConsentFormClick = onConsentFormClick, onFinish = onFinish)
        }
    }
}

@Composable
private fun Pager(pages: List<Page>, consentFormState: ConsentFormState, onConsentFormClick: () -> Unit = {}, onFinish: () -> Unit = {}) {
    // The page count is read through a lambda, so the pager follows changes in the size of pages.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // getOrNull keeps an empty list from throwing. With no pages, currentPage is 0 and the result
    // is false.
    val isOnConsentPage = pages.getOrNull(pagerState.currentPage) is Page.Consent
    // Swiping and the controls are blocked while the consent form is loading
    val canSwipe = !(isOnConsentPage && consentFormState == ConsentFormState.Loading)
    // With no pages, pageCount is 0, so this compares 0 with -1 and is false.
    val isLastPage = pagerState.currentPage == pagerState.pageCount - 1

    // The effect exists only while the consent page is current. Its Unit key stops it relaunching
    // on recomposition. Leaving the page and coming back re-enters composition, so
    // onConsentFormClick runs again on every visit.
    if (isOnConsentPage) {
        LaunchedEffect(Unit) {
            onConsentFormClick()
        }
    }
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the pager whatever height the indicator and controls leave over.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1.0f), userScrollEnabled = canSwipe) { pageIndex ->
            val page = pages[pageIndex]
            when (page) {
                is Page.Welcome -> {
                    WelcomePage()
                }

                is Page.Generic -> {
                    GenericPage(page = page)
                }

                is Page.Consent -> {
                    ConsentFormPage(state = consentFormState)
                }

            }
        }
        PageIndicator(pagerState = pagerState)
        // onNext captures isLastPage from this composition. It is rebuilt whenever currentPage
        // changes.
        PageControls(enabled = canSwipe, isLastPage = isLastPage, onNext = {
            if (isLastPage) {
                onFinish()
            } else {
                // animateScrollToPage suspends, which is why PageControls takes suspend callbacks
                // and launches them in a coroutine.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }, onSkip = {
            // Jumps straight to the last page
            pagerState.animateScrollToPage(pagerState.pageCount - 1)
        })
    }
}

@Composable
private fun WelcomePage() {
    Page(icon = null, contentDescription = "Icon", title = LocalContext.current.getString(R.string.onboarding_welcome_title), description = LocalContext.current.getString(R.string.onboarding_welcome_description))
}

@Composable
private fun GenericPage(page: Page.Generic) {
    val context = LocalContext.current
    Page(icon = painterResource(page.icon), contentDescription = "Icon", title = context.getString(page.title), description = context.getString(page.description))
}

@Composable
private fun ConsentFormPage(state: ConsentFormState) {
    when (state) {
        // Idle is shown as loading too, so the spinner already appears before the form request has
        // reported progress.
        ConsentFormState.Idle, ConsentFormState.Loading -> {
            LoadingIndicator(LocalContext.current.getString(R.string.consent_form_loading), Modifier.fillMaxSize().padding(16.dp))
        }

        ConsentFormState.Error -> {
            // rememberVectorPainter keeps the same painter across recompositions instead of
            // building a new one each time.
            val icon = rememberVectorPainter(Icons.Filled.Warning)
            Page(icon = icon, contentDescription = LocalContext.current.getString(R.string.consent_form_error_title), title = LocalContext.current.getString(R.string.consent_form_error_title), description = LocalContext.current.getString(R.string.consent_form_error_description))
        }

        else -> {

        }
    }
}

@Composable
private fun Page(icon: Painter?, contentDescription: String, title: String, description: String) {
    // The icon (or a spacer when there is none) and the text each take weight 0.5. The text
    // therefore always starts halfway down, whether or not an icon is shown.
    Column(Modifier.fillMaxSize().padding(16.dp).fillMaxWidth()) {
        if (icon != null) {
            Icon(painter = icon, contentDescription = contentDescription, modifier = Modifier.size(88.dp).weight(0.5f).align(Alignment.CenterHorizontally))
        } else {
            Spacer(modifier = Modifier.weight(0.5f))
        }
        PageText(title = title, text = description, modifier = Modifier.weight(0.5f).fillMaxWidth())
    }
}

@Composable
private fun PageText(title: String, text: String, modifier: Modifier = Modifier) {
    // Each PageText keeps its own scroll position, so a long description scrolls inside its half
    // of the page.
    val scrollState = rememberScrollState()
    Column(modifier = modifier) {
        Text(text = title, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(8.dp))
        // Only the description scrolls; the title stays fixed above it.
        Text(text = text, modifier = Modifier.verticalScroll(scrollState), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
private fun PageControls(enabled: Boolean = true, isLastPage: Boolean = false, onNext: suspend () -> Unit = {}, onSkip: suspend () -> Unit = {}) {
    // Coroutines launched here are cancelled when the controls leave composition, which stops any
    // running page animation with them.
    val coroutineScope = rememberCoroutineScope()
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Skip is hidden on the last page because it would scroll to the page already shown.
        if (!isLastPage) {
            TextButton(enabled = enabled, onClick = {
                coroutineScope.launch {
                    onSkip()
                }
            }) {
                Text("Skip")
            }
        }
        Spacer(modifier = Modifier.weight(1.0f))
        // Next stays visible on the last page, where Pager's onNext turns it into the finish
        // action.
        Button(enabled = enabled, onClick = {
            coroutineScope.launch {
                onNext()
            }
        }) {
            Text("Next")
        }
    }
}

@Composable
private fun PageIndicator(pagerState: PagerState) {
    Row(Modifier.wrapContentHeight().fillMaxWidth().padding(bottom = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
        // Draws one dot per page. For example, with 4 pages on page 2, the third dot is dark gray
        // and the others are light gray.
        repeat(pagerState.pageCount) { index ->
            val color = if (pagerState.currentPage == index) Color.DarkGray else Color.LightGray
            // Padding is applied before clip and background, so each dot is an 8dp circle with a
            // 2dp clear margin, 12dp across in all.
            Box(Modifier.padding(2.dp).clip(CircleShape).background(color).size(8.dp))
        }
    }
}
