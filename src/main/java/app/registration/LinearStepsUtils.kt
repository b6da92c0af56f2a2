/*
 * Builds the list of steps to show from the full step list and the current answers. filterSteps
 * rebuilds filteredSteps from scratch, and the indexed getters read that list. So filterSteps must
 * run before any getter, and again after the answers change. A congratulations step always ends
 * the list.
 */
package app.registration

import form.DerivingAction
import form.QuestionType
import ua.gartevan.dynamicregistration.registrationmodel.Question
import ua.gartevan.dynamicregistration.registrationmodel.Step

class LinearStepsUtils(private val steps: List<Step>) {

    private val filteredSteps = mutableListOf<Step>()

    // Hidden when a HIDE rule matches its answer; otherwise the last rule decides by whether its answer is missing.
    private fun isQuestionHidden(question: Question, answers: Map<String, String>): Boolean {
        var result = false
        // A question with no deriving rules is never hidden. Example: rule {question A, answer
        // "yes", strategy HIDE}: answers {A:"yes"} hides it, {A:"no"} shows it, and {} hides it
        // because A is unanswered.
        for (d in question.deriving) {
            if (d.answer == answers[d.question] && d.strategy == DerivingAction.HIDE.value) {
                result = true
                break
            } else {
                result = answers[d.question] == null
            }
        }
        return result
    }

    private fun createCongratulationsStep(): Step {
        return Step(
            columns = 1,
            name = "congratulations",
            category = "congratulations",
            questions =
                mutableListOf(
                    Question(
                        name = "congratulations",
                        notEmpty = false,
                        numPossibleAnswers = 0,
                        type = QuestionType.LABEL.value,
                        validator = "",
                        width = 1
                    )
                )
        )
    }

    fun getFilteredCount(): Int = filteredSteps.size

    /**
     * i indexes the filtered list, not the original steps, and must be below getFilteredCount().
     */
    fun getFilteredStep(i: Int): Step = filteredSteps[i]

    fun filterSteps(answers: Map<String, String>) {
        filteredSteps.clear()

        steps.forEach { step ->
            if (step.questions.any { question -> !isQuestionHidden(question, answers) }) {
                filteredSteps.add(step)
            }
        }

        // Added after every filter, so getFilteredCount() is at least 1 and the last index is
        // always this step.
        filteredSteps.add(createCongratulationsStep())
    }
}
